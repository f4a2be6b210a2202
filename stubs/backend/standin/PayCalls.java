package standin;

/** Part of the backend stand-in: the order and pay calls (meals, orders, recommended goods, coupons, prices, VIP upgrade, Alipay order strings). */
class PayCalls extends Backend.Calls {

    PayCalls(Backend backend) {
        super(backend);
    }
}

package standin;

/** Part of the backend stand-in: the Me screens' calls (settings, name, password, addresses, bills, messages, feedback, exchange, recharge, tasks, reports, shop orders). */
class MeCalls extends Backend.Calls {

    MeCalls(Backend backend) {
        super(backend);
    }
}

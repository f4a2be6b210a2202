package standin;

/** Part of the backend stand-in: the BaZi calls (home, chart, date picking, ten gods, analysis, reports, unlocks). */
class BaziCalls extends Backend.Calls {

    BaziCalls(Backend backend) {
        super(backend);
    }
}

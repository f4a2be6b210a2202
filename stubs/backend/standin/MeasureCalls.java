package standin;

/** Part of the backend stand-in: the Zi Wei and measure calls (persons, charts, readings, reports, unlocks, kits, questions, services). */
class MeasureCalls extends Backend.Calls {

    MeasureCalls(Backend backend) {
        super(backend);
    }
}

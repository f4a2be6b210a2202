package standin;

/** Part of the backend stand-in: the main screen calls (update and ad aside: user info, recommended apps, the home form's person, activities, share back). */
class MainCalls extends Backend.Calls {

    MainCalls(Backend backend) {
        super(backend);
    }
}

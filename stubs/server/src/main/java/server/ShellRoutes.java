// The shell's paths of the replacement backend (stands in for the backend's live service): a user's mini card.
package server;

import java.util.Map;

import server.Store.User;

final class ShellRoutes {
    private ShellRoutes() {}

    static void register(Router rt) {
        Store st = rt.store;
        // The card of a user: the profile as the viewer sees it plus the intro video (the colour ring in use).
        rt.on("/xitang/v1/live/mini_card", r -> {
            User u = st.user(r.need("uid"));
            Map<String, Object> card = st.user(u, r.me().uid);
            Map<String, Object> ring = st.findRing(u, u.usingRing);
            card.put("video", ring == null ? null : ring.get("url"));
            return card;
        });
    }
}

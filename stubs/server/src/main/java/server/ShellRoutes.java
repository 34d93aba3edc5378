// The shell's paths of the replacement backend (stands in for the backend's live service): a user's mini card and
// the live rooms offered at the end of a live.
package server;

import java.util.ArrayList;
import java.util.List;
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
        // The live rooms offered when a live ends: the rooms on now (not the viewer's), a page of them.
        rt.on("/xitang/v1/feeds/live_end", r -> {
            String me = st.byToken(r.token()) == null ? null : r.uid();
            List<Object> l = new ArrayList<>();
            for (LiveRoutes.Room x : LiveRoutes.rooms(st).values())
                if (x.live && !x.host.equals(me)) l.add(LiveRoutes.card(st, x, me));
            int offset = r.i(0, "offset");
            List<Object> page = Json.page(l, offset, r.i(10, "count"));
            return Json.o("more", offset + page.size() < l.size(), "offset", offset + page.size(), "list", page);
        });
    }
}

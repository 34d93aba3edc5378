// Watch-side paths of the replacement backend (stands in for the backend's link-card and emotion services): a viewer's
// count of free link cards (kept in the user's settings as free_link_cards) and the list
// of emotions a user may send in rooms (the "emotions" config, each "name|url").
package server;

import java.util.ArrayList;
import java.util.List;

final class WatchRoutes {
    private WatchRoutes() {}

    static void register(Router rt) {
        Store st = rt.store;
        rt.on("/xitang/v1/link/free_card", r -> {
            Object n = r.me().settings.get("free_link_cards");
            return Json.o("count", n instanceof Number ? ((Number) n).intValue() : 0);
        });
        rt.on("/xitang/v1/emotion/list", r -> {
            r.me();
            List<Object> list = new ArrayList<>();
            int i = 0;
            for (String e : st.list("emotions")) {
                String[] p = e.split("\\|", 2);
                if (p.length == 2) list.add(Json.o("id", String.valueOf(++i), "name", p[0], "url", st.url(p[1])));
            }
            return Json.o("list", list);
        });
    }
}

// Meet rooms of the replacement backend (stands in for the backend's meet-room game and notice services): the host
// starts the matching game, moves it on and ends it; guests on a seat pick a partner; every change goes to the room
// as IM type 74 (match_info).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.LiveRoutes.Room;

final class RoomsRoutes {
    private RoomsRoutes() {}

    /** step: MeetRoomStep ordinal (1 NORMAL, 2..5 STEP_1..STEP_4); picks: seat -> picked seat. */
    static final class Game {
        int step = 1;
        final Map<Integer, Integer> picks = new LinkedHashMap<>();
    }

    static final Map<Room, Game> GAMES = new java.util.WeakHashMap<>();

    static Map<String, Object> matchInfo(Room room) {
        Game g = GAMES.computeIfAbsent(room, k -> new Game());
        List<Object> meet = new ArrayList<>();
        for (Map.Entry<String, Integer> e : room.links.entrySet()) {
            Integer pick = g.picks.get(e.getValue());
            meet.add(Json.o("seat_id", e.getValue(), "selected", pick == null ? -1 : pick, "value", room.givers.getOrDefault(e.getKey(), 0L)));
        }
        return Json.o("step", g.step, "meet", meet, "offline", new ArrayList<>());
    }

    static Object changed(Store st, Room room) {
        LiveRoutes.notifyRoom(st, room, null, 74, Json.o("match_info", matchInfo(room)));
        return null;
    }

    static void register(Router rt) {
        Store st = rt.store;
        rt.on("/xitang/v1/meet/game/start", r -> {
            Room room = LiveRoutes.hostedRoom(st, r);
            Game g = GAMES.computeIfAbsent(room, k -> new Game());
            g.picks.clear();
            g.step = 2;
            return changed(st, room);
        });
        rt.on("/xitang/v1/meet/game/check", r -> {
            Room room = LiveRoutes.hostedRoom(st, r);
            Game g = GAMES.computeIfAbsent(room, k -> new Game());
            if (g.step < 2) throw Router.fail(3101, "the game has not started");
            g.step = Math.min(g.step + 1, 5);
            return changed(st, room);
        });
        rt.on("/xitang/v1/meet/game/over", r -> {
            Room room = LiveRoutes.hostedRoom(st, r);
            Game g = GAMES.computeIfAbsent(room, k -> new Game());
            g.picks.clear();
            g.step = 1;
            return changed(st, room);
        });
        rt.on("/xitang/v1/meet/game/select", r -> {
            Room room = LiveRoutes.room(st, r);
            Integer mine = room.links.get(r.me().uid), theirs = room.links.get(r.need("choosed_uid", "uid"));
            if (mine == null || theirs == null) throw Router.fail(3021, "not linked");
            GAMES.computeIfAbsent(room, k -> new Game()).picks.put(mine, theirs);
            return changed(st, room);
        });
        rt.on("/xitang/v1/meet/notice", r -> {
            Room room = LiveRoutes.hostedRoom(st, r);
            room.notice = r.need("notice");
            LiveRoutes.notifyRoom(st, room, null, 6, Json.o("notice", room.notice));
            return null;
        });
    }
}

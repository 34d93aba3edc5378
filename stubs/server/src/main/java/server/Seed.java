// Seed data of the replacement backend (stands in for the backend's database contents at start):
// a few users, gifts and the configuration lists the app reads.
package server;

final class Seed {
    private Seed() {}

    static final String JSON = """
    {
      "users": [
        {"uid": "10001", "mobile": "8613800000001", "nickname": "Lily", "gender": 2, "birthday": "1996-04-12", "intro": "Likes hiking and tea", "location": "Hangzhou", "job": "Designer", "online": true, "balance": 500, "realPerson": true},
        {"uid": "10002", "mobile": "8613800000002", "nickname": "Mia", "gender": 2, "birthday": "1998-09-03", "intro": "Cat person", "location": "Shanghai", "job": "Teacher", "online": true, "balance": 200},
        {"uid": "10003", "mobile": "8613800000003", "nickname": "Grace", "gender": 2, "birthday": "1994-01-20", "intro": "Matchmaker", "location": "Beijing", "job": "Host", "online": true, "balance": 0, "realPerson": true, "matchmakerLevel": 21},
        {"uid": "10004", "mobile": "8613800000004", "nickname": "Tom", "gender": 1, "birthday": "1993-07-30", "intro": "Runner", "location": "Suzhou", "job": "Engineer", "online": false, "balance": 1000},
        {"uid": "10005", "mobile": "8613800000005", "nickname": "Leo", "gender": 1, "birthday": "1995-11-11", "intro": "Chef", "location": "Nanjing", "job": "Cook", "online": true, "balance": 50},
        {"uid": "10006", "mobile": "8613800000006", "nickname": "Anna", "gender": 2, "birthday": "2000-02-29", "intro": "Student of music", "location": "Chengdu", "job": "Student", "online": false, "balance": 0}
      ],
      "gifts": [
        {"id": "1", "name": "Rose", "price": 1},
        {"id": "2", "name": "Heart", "price": 10},
        {"id": "3", "name": "Ring", "price": 99, "banner": "banner/ring.png|Ring week: give one to your partner"},
        {"id": "4", "name": "Car", "price": 520},
        {"id": "5", "name": "Castle", "price": 1314}
      ],
      "backpack": {"10004": {"1": 3, "2": 1}, "10005": {"1": 1}},
      "config": {
        "maleNames": ["Sunny Hill", "Quiet River", "North Wind", "Blue Stone"],
        "femaleNames": ["Spring Rain", "Little Cloud", "Moon Lake", "Peach Blossom"],
        "labels": ["Travel", "Music", "Sports", "Food", "Reading", "Movies", "Pets", "Games"],
        "hobby.sport": ["Running", "Swimming", "Badminton"],
        "hobby.food": ["Hotpot", "Sushi", "Dessert"],
        "hobby.music": ["Pop", "Jazz", "Folk"],
        "hobby.travel": ["Mountains", "Seaside", "Old towns"],
        "hobby.movie": ["Comedy", "Sci-fi", "Romance"],
        "hobby.book": ["Novels", "History", "Poetry"],
        "reportContent": ["Profile", "Chat", "Live room"],
        "reportReason": ["Fraud", "Harassment", "Pornography", "Advertising", "Other"],
        "barrages": ["Hello!", "Nice to meet you", "Where are you from?", "Welcome"],
        "emotions": ["Smile|emotion/1.png", "Wink|emotion/2.png", "Heart|emotion/3.png", "Laugh|emotion/4.png", "Cry|emotion/5.png", "Angry|emotion/6.png", "Cool|emotion/7.png", "Shy|emotion/8.png", "Clap|emotion/9.png"],
        "feedbackReasons": ["Host is friendly", "Good sound", "Bad picture", "Off topic"],
        "greetText": ["Hi, nice to meet you!", "Hello, how is your day?"],
        "banners": ["banner/greet.png|lormera://app.example/goto/sayHiSetting"],
        "priceLevels": ["0", "20", "50", "100"],
        "upgrade": {"versionCode": 1, "versionName": "1.0.0", "url": "", "msg": "", "add_time": "0", "popup": false, "force": false, "md5": ""},
        "showFeed": false,
        "warningMsg": "防骗提醒：交友中要你转账、借钱的都是骗子",
        "linkPrice": 20,
        "voicePrice": 10,
        "freeAudio": 1,
        "freeVideo": 1
      }
    }
    """;
}

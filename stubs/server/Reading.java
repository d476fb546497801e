// Stand-in for the back end's reading calls: the book packages (config, pages, read-along audio, test paper), panorama rest times, knowledge tests and their records, the magic lamp and the legacy mail service.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.Cryption;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static server.Store.obj;

/**
 * A book package is its config (others/config.xml: two page markers in the seed book's courses,
 * one course by default), the two page images, the page markers' relevance info (which
 * scan-reading maps recognised pages by) and the cover (bookIcon.png, which the scanner learns the
 * book's cover from); a picture book (type "0") adds a read-along audio to its
 * courses and a button on the second page that plays it, a card book (type "5") its test chapter
 * and the test paper of the seed (examination.json).
 */
class Reading {
    static final String AUDIO = "audios/read.wav";
    static final String PAPER = "examination.json";
    static final String ICON = "bookIcon.png";
    /** others/BookRelevanceInfor.TXT: the page markers by their place in the markers folder (page1.png 0, page2.png 1) */
    static final String RELEVANCE = "others/BookRelevanceInfor.TXT";
    static final String RELEVANCE_INFO = "{\"bookRelevanceInfor\":[{\"key\":[0],\"markesID\":\"m1\",\"markesName\":\"m1\"},"
            + "{\"key\":[1],\"markesID\":\"m2\",\"markesName\":\"m2\"}]}";

    static void routes(StubServer s) {
        final Store st = s.store;
        // 全景安全课: every how many seconds the lesson pauses, and for how long
        s.on("GET", URLS.GET_BOOK_TIMES + "{guid}", r -> {
            JSONObject b = st.book(r.p("guid"));
            return obj("bookGuid", b.getString("guid"), "bookStopTime", b.getIntValue("restEvery"), "bookStopDuration", b.getIntValue("restFor"));
        });
        // 知识测试: one record per user, book and chapter, the latest answer kept
        s.on("POST", URLS.KNOWLEDGE_TEST_RECORD, r -> {
            JSONObject u = st.user(r);
            String guid = st.book(r.body.getString("bookGuid")).getString("guid");
            int total = r.body.getIntValue("questionTotalNum"), right = r.body.getIntValue("questionRightNum");
            if (total <= 0 || right < 0 || right > total) {
                throw new StubServer.ApiError(402, "答题数据不正确");
            }
            JSONArray records = list(u, "knowledge");
            records.removeIf(o -> guid.equals(((JSONObject) o).getString("bookGuid"))
                    && r.body.getIntValue("subjectChapterId") == ((JSONObject) o).getIntValue("chapterId")
                    && r.body.getIntValue("subjectSectionId") == ((JSONObject) o).getIntValue("sectionId"));
            records.add(obj("bookGuid", guid, "chapterId", r.body.getIntValue("subjectChapterId"),
                    "sectionId", r.body.getIntValue("subjectSectionId"), "total", total, "right", right));
            return String.valueOf(records.size());
        });
        s.on("POST", URLS.KNOWLEDGE_TEST_DELETE_RECORD, r -> {
            String guid = st.book(r.body.getString("bookGuid")).getString("guid");
            JSONArray records = list(st.user(r), "knowledge");
            int before = records.size();
            records.removeIf(o -> guid.equals(((JSONObject) o).getString("bookGuid")));
            return String.valueOf(before - records.size());
        });
        s.on("GET", URLS.KNOWLEDGE_TEST_COUNT, r -> {
            JSONArray out = new JSONArray();
            for (Object g : guids(list(st.user(r), "knowledge"))) {
                JSONObject b = st.book((String) g);
                int already = 0, right = 0;
                for (Object o : list(st.user(r), "knowledge")) {
                    JSONObject rec = (JSONObject) o;
                    if (g.equals(rec.getString("bookGuid"))) {
                        already += rec.getIntValue("total");
                        right += rec.getIntValue("right");
                    }
                }
                out.add(obj("bookGuid", g, "bookName", b.getString("name"), "bookTotalNum", questions(b, -1), "alreadyNum", already, "rightNum", right));
            }
            return out.isEmpty() ? "null" : out;
        });
        s.on("GET", "/core/knowledge/tree", r -> {
            JSONObject u = st.user(r), b = st.book(r.q("bookGuid"));
            JSONArray chapters = new JSONArray();
            for (Object o : paper(b).getJSONArray("chapterList")) {
                JSONObject c = (JSONObject) o;
                JSONObject rec = record(u, b.getString("guid"), c.getIntValue("id"));
                double rate = rec == null ? 0 : rec.getDoubleValue("right") / rec.getIntValue("total");
                chapters.add(obj("subjectChapterName", c.getString("name"), "subjectSectionInfos", new JSONArray(java.util.Collections.singletonList(
                        obj("subjectBookId", 0, "subjectChapterId", c.getIntValue("id"), "subjectSectionId", -1, "subjectSectionName", c.getString("name"),
                                "lockStatus", rec == null ? 0 : 1, "correctRate", rate, "questionLockStatus", 0, "lockValue", "", "finalLockStatus", 0)))));
            }
            return chapters;
        });
        s.on("GET", URLS.GET_RANK_INFO + "{guid}", r -> {
            JSONObject b = st.book(r.p("guid"));
            int all = questions(b, -1);
            List<JSONObject> rank = new ArrayList<>();
            for (JSONObject u : st.users.values()) {
                int done = 0;
                for (Object o : list(u, "knowledge")) {
                    done += b.getString("guid").equals(((JSONObject) o).getString("bookGuid")) ? ((JSONObject) o).getIntValue("right") : 0;
                }
                if (done > 0) {
                    rank.add(obj("userId", u.getIntValue("userId"), "userLevel", 0, "userName", u.getString("nickName"),
                            "finishRate", Math.round(done * 100f / Math.max(1, all)) + "%", "userIcon", Store.img(u.getString("icon"), 200, 200), "done", done));
                }
            }
            rank.sort((x, y) -> y.getIntValue("done") - x.getIntValue("done"));
            return rank;
        });
        // 跟读推荐: the books with a read-along audio, in the store's order
        s.on("GET", URLS.RECOMMEND_BOOK_LIST + "{guid}", r -> {
            st.book(r.p("guid"));
            JSONArray list = new JSONArray();
            for (JSONObject b : st.books.values()) {
                if (files(b).contains(AUDIO)) {
                    list.add(obj("bookGuid", b.getString("guid"), "index", list.size()));
                }
            }
            return list;
        });
        // 答题奖励: coins for a book's test, once per book, one for each 20% answered right
        s.on("POST", URLS.COIN_ANSWER_GET, r -> {
            JSONObject u = st.user(r);
            String guid = st.book(r.body.getString("bookGuid")).getString("guid");
            int coins = Math.max(0, Math.min(100, r.body.getIntValue("correctRate"))) / 20;
            list(u, "answerAwards");
            if (!Store.addTo(u, "answerAwards", guid)) {
                coins = 0;
            }
            u.put("mxb", u.getIntValue("mxb") + coins);
            return String.valueOf(coins);
        });
        // 神灯: the magic lamp leads to the newest free book
        s.on("GET", URLS.MAGIC_LAMP_URL, r -> {
            JSONObject newest = null;
            for (JSONObject b : st.books.values()) {
                if (b.getIntValue("price") == 0 && (newest == null || b.getString("created").compareTo(newest.getString("created")) > 0)) {
                    newest = b;
                }
            }
            return obj("id", newest.getString("guid").hashCode() & 0x7fffffff, "type", 1, "bookGuid", newest.getString("guid"),
                    "bookCover", Store.img(newest.getString("cover"), 240, 320), "bookUnlockType", 0, "bookName", newest.getString("name"),
                    "topicId", 0, "zoneId", 0, "url", "", "topicName", "");
        });
        // 旧的多媒体书服务 (SOAP): BookSendToEmail(邮箱, 书的 GUID) sends the book's link
        s.on("POST", "/Services/MultimediaBookService.asmx", r -> {
            String method = r.text.replaceAll("(?s).*<soap:Body>\\s*<([A-Za-z]+)[ >].*", "$1");
            String param = between(r.text, "<param>", "</param>");
            JSONArray args = JSON.parseArray(Cryption.decryption(param == null ? "" : param.replace("&amp;", "&")));
            JSONObject result;
            if (!"BookSendToEmail".equals(method)) {
                result = obj("HResult", 1, "ResultMessage", "no such method " + method);
            } else if (args == null || args.size() != 2 || !args.getString(0).matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                result = obj("HResult", 1, "ResultMessage", "邮箱地址不正确");
            } else if (!st.books.containsKey(args.getString(1))) {
                result = obj("HResult", 1, "ResultMessage", "书不存在");
            } else {
                list(st.books.get(args.getString(1)), "mails").add(obj("to", args.getString(0), "bookGuid", args.getString(1), "time", Store.now()));
                result = obj("HResult", 0, "ResultMessage", "");
            }
            String text = Base64.getEncoder().encodeToString(Cryption.encryption(result.toJSONString(), true));
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soap:Body><" + method + "Response><" + method + "Result>" + text + "</" + method + "Result></" + method
                    + "Response></soap:Body></soap:Envelope>";
            return new StubServer.Raw("text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The files of a book's package, relative to the book's folder. */
    static List<String> files(JSONObject b) {
        List<String> files = new ArrayList<>(java.util.Arrays.asList("others/config.xml", "markers/page1.png", "markers/page2.png", RELEVANCE, ICON));
        if ("0".equals(b.getString("type"))) {
            files.add(AUDIO);
        }
        if (b.containsKey("paper")) {
            files.add(PAPER);
        }
        return files;
    }

    static byte[] file(JSONObject b, String name) throws Exception {
        int i = files(b).indexOf(name);
        if (i < 0) {
            throw new StubServer.ApiError(404, "no such file");
        }
        if (name.equals(AUDIO)) {
            return wav(2);
        }
        if (name.equals(PAPER)) {
            return Cryption.encryptionToStr(paper(b).toJSONString(), true).getBytes(StandardCharsets.UTF_8);
        }
        if (i == 0) {
            return config(b).getBytes(StandardCharsets.UTF_8);
        }
        if (name.equals(RELEVANCE)) {
            return RELEVANCE_INFO.getBytes(StandardCharsets.UTF_8);
        }
        if (name.equals(ICON)) {
            return Scanning.cover(b);
        }
        // page i: its colour in 2i bands, every other one darker (the page's print, which scan-reading recognises)
        int rgb = Integer.parseInt(b.getString("cover").substring(1), 16) ^ (i * 0x101010);
        return Extras.png((x, y) -> y * 2 * i / 400 % 2 == 0 ? rgb >> 1 & 0x7f7f7f : rgb, 300, 400);
    }

    /** others/config.xml: two page markers in the seed book's courses (one course of both pages when it names none). */
    static String config(JSONObject b) {
        boolean audio = files(b).contains(AUDIO);
        String readThrough = audio ? "<read_through><audio_id>a1</audio_id><play_begin>0.5</play_begin><play_end>1.5</play_end></read_through>" : "<read_through/>";
        StringBuilder courses = new StringBuilder();
        if (!audio && b.containsKey("paper")) {
            // the second card is locked behind the test of chapter 1
            courses.append("<course><id>1</id><read_through/><pages>\n").append(page(1)).append("</pages></course>\n")
                    .append("<course><id>2</id><read_through><chapter_id>1</chapter_id><testpaper_count>").append(questions(b, 1))
                    .append("</testpaper_count><whether_lock>true</whether_lock><unlock_score>60</unlock_score></read_through><pages>\n")
                    .append(page(2)).append("</pages></course>");
        } else {
            JSONArray seeded = b.containsKey("courses") ? b.getJSONArray("courses") : JSON.parseArray("[{\"id\":\"1\",\"pages\":[1,2]}]");
            for (Object o : seeded) {
                courses.append("<course><id>").append(((JSONObject) o).getString("id")).append("</id>").append(readThrough).append("<pages>\n");
                for (Object p : ((JSONObject) o).getJSONArray("pages")) {
                    courses.append(page((Integer) p));
                }
                courses.append("</pages></course>");
            }
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<book>\n"
                + "<environment><template_id>1</template_id></environment>\n"
                + "<resources><markers>\n"
                + "<marker><id>m1</id><path>/markers/page1.png</path></marker>\n"
                + "<marker><id>m2</id><path>/markers/page2.png</path></marker>\n"
                + "</markers>\n"
                + (audio ? "<audios><audio><id>a1</id><path>/" + AUDIO + "</path></audio></audios>\n" : "")
                + "</resources>\n"
                // the second page's button, found on the page, plays the audio
                + (audio ? "<events>\n<event><id>e1</id><event_type>DE_EVENT_TRACKED</event_type><marker_id>m2</marker_id><groups><group><id>g1</id><actions>"
                        + "<action><id>b2</id><action_type>DE_ACTION_3D_BUTTON</action_type><parameters><marker_id>m2</marker_id>"
                        + "<position><x>0</x><y>0</y><z>0</z></position><scale><x>1</x><y>1</y><z>1</z></scale></parameters></action>"
                        + "</actions></group></groups></event>\n"
                        + "<event><id>e2</id><event_type>DE_EVENT_TOUCH_BUTTON</event_type><action_id>b2</action_id><groups><group><id>g2</id><actions>"
                        + "<action><id>r2</id><action_type>DE_ACTION_AUDIO</action_type><parameters><audio_id>a1</audio_id></parameters></action>"
                        + "</actions></group></groups></event>\n</events>\n" : "")
                + "<courses>" + courses + "</courses>\n</book>\n";
    }

    private static String page(int i) {
        return "<page><id>p" + i + "</id><page_index>" + i + "</page_index><marker_id>m" + i + "</marker_id><electronic_page>true</electronic_page></page>\n";
    }

    /** A silent WAV file (8 kHz, 8-bit mono PCM) of the given seconds. */
    static byte[] wav(int seconds) {
        int n = 8000 * seconds;
        java.nio.ByteBuffer w = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        w.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        while (w.hasRemaining()) {
            w.put((byte) 0x80);
        }
        return w.array();
    }

    private static JSONObject paper(JSONObject b) {
        JSONObject p = b.getJSONObject("paper");
        if (p == null) {
            throw new StubServer.ApiError(404, "这本书没有知识测试");
        }
        return p;
    }

    /** The questions of a chapter of the book's test paper (-1: all). */
    private static int questions(JSONObject b, int chapter) {
        int n = 0;
        for (Object o : paper(b).getJSONArray("questionList")) {
            n += chapter == -1 || ((JSONObject) o).getIntValue("chapterId") == chapter ? 1 : 0;
        }
        return n;
    }

    private static JSONObject record(JSONObject u, String guid, int chapter) {
        for (Object o : list(u, "knowledge")) {
            JSONObject rec = (JSONObject) o;
            if (guid.equals(rec.getString("bookGuid")) && rec.getIntValue("chapterId") == chapter) {
                return rec;
            }
        }
        return null;
    }

    private static JSONArray guids(JSONArray records) {
        JSONArray out = new JSONArray();
        for (Object o : records) {
            if (!out.contains(((JSONObject) o).getString("bookGuid"))) {
                out.add(((JSONObject) o).getString("bookGuid"));
            }
        }
        return out;
    }

    private static String between(String text, String from, String to) {
        int a = text.indexOf(from), b = text.indexOf(to);
        return a < 0 || b < a ? null : text.substring(a + from.length(), b);
    }

    private static JSONArray list(JSONObject u, String name) {
        if (u.getJSONArray(name) == null) {
            u.put(name, new JSONArray());
        }
        return u.getJSONArray(name);
    }
}

// Stand-in for the back end's quiz calls: the challenge hall, exams and their grading, PK matches, rankings, medals and props.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static server.Store.img;
import static server.Store.obj;

/**
 * A user's quiz state is kept in the user object under "qa": cards, free challenges used today,
 * best run, PK record and integral, best accuracy per exam. Exams are graded here from the
 * answer ids sent, not from the client's own verdict.
 */
class Quiz {
    static void routes(StubServer s) {
        final Store st = s.store;
        final JSONObject quiz = st.seed.getJSONObject("quiz");
        final JSONObject rule = quiz.getJSONObject("challenge"), pk = quiz.getJSONObject("pk");

        s.on("GET", URLS.CHALLENGE_INFO, r -> {
            JSONObject u = st.user(r), qa = qa(u);
            JSONArray stats = new JSONArray();
            for (Object o : quiz.getJSONArray("tags")) {
                JSONObject t = (JSONObject) o;
                JSONArray rt = qa.getJSONObject("tags").getJSONArray(t.getString("tagId"));
                stats.add(obj("tagId", t.getIntValue("tagId"), "tagName", t.getString("tagName"),
                        "correctRate", rt == null ? 0 : rt.getIntValue(0) * 100 / Math.max(1, rt.getIntValue(1))));
            }
            int rank = challengeRank(quiz, u);
            int players = quiz.getJSONArray("players").size() + 1;
            return obj("userId", u.getIntValue("userId"), "beatPerCent", rank == 0 ? 0 : (players - rank) * 100 / players,
                    "bestRecord", qa.getIntValue("bestRecord"), "lastWeekRanking", rank, "reliveCardNum", qa.getIntValue("reliveCardNum"),
                    "removeWrongCardNum", qa.getIntValue("removeWrongCardNum"), "challengeTotalNum", qa.getIntValue("challengeTotalNum"),
                    "totalNum", rule.getIntValue("freeTimes"), "usedNum", Math.min(qa.getIntValue("usedNum"), rule.getIntValue("freeTimes")),
                    "qaChallengeUserAnswerStats", stats, "costMxb", rule.getIntValue("costMxb"), "mxbNum", u.getIntValue("mxb"));
        });
        s.on("GET", URLS.PK_INFO, r -> pkInfo(quiz, st.user(r)));
        s.on("GET", URLS.BRAIN_HOME_BANNER, r -> {
            JSONObject u = st.user(r), qa = qa(u);
            return obj("id", 1, "userId", u.getIntValue("userId"), "userName", u.getString("nickName"), "userIcon", img(u.getString("icon"), 200, 200),
                    "win", qa.getIntValue("win"), "draw", qa.getIntValue("draw"), "lose", qa.getIntValue("lose"), "medalCount", medalsHeld(quiz, qa));
        });
        s.on("GET", URLS.BRAIN_HOME_CAT, r -> {
            JSONArray out = new JSONArray();
            for (Object o : quiz.getJSONArray("categories")) {
                JSONObject c = (JSONObject) ((JSONObject) o).clone();
                c.put("pic", img(c.getString("pic"), 320, 200));
                out.add(c);
            }
            return out;
        });
        for (String medals : new String[]{URLS.MEDAL_LIST, URLS.BRAIN_METAL_LIST}) {
            s.on("GET", medals, r -> {
                JSONObject qa = qa(st.user(r));
                JSONArray list = new JSONArray();
                for (Object o : quiz.getJSONArray("medals")) {
                    JSONObject m = (JSONObject) o;
                    list.add(obj("qaMedalConditionId", m.getIntValue("id"), "name", m.getString("name"), "qaMedalConditionDesc", m.getString("medalDesc"),
                            "iconActive", img(m.getString("iconActive"), 96, 96), "iconInactive", img(m.getString("iconInactive"), 96, 96),
                            "isHold", held(m, qa) ? 1 : 0, "classifyId", 0, "skipToQaClassifyId", 0));
                }
                return obj("medalVos", list);
            });
        }
        s.on("GET", "/qa/medal/new", r -> {
            JSONObject qa = qa(st.user(r));
            JSONArray list = new JSONArray();
            int active = 0;
            for (Object o : quiz.getJSONArray("medals")) {
                JSONObject m = (JSONObject) o;
                int times = m.getIntValue("type") == 1 ? qa.getIntValue("exams") : qa.getIntValue("win");
                int stars = Math.min(3, times / Math.max(1, m.getIntValue("need")));
                active += stars > 0 ? 1 : 0;
                list.add(obj("id", m.getIntValue("id"), "name", m.getString("name"), "type", m.getIntValue("type"), "medalDesc", m.getString("medalDesc"),
                        "iconActive", img(m.getString("iconActive"), 96, 96), "iconInactive", img(m.getString("iconInactive"), 96, 96),
                        "finishTimes", times, "starNum", stars, "starOneCount", m.getIntValue("need"), "starTwoCount", m.getIntValue("need") * 2,
                        "starThreeCount", m.getIntValue("need") * 3));
            }
            return obj("medalNum", list.size(), "activeMedalNum", active, "activeStarOneNum", active, "activeStarTwoNum", 0,
                    "activeStarThreeNum", 0, "qaMedalList", list);
        });
        s.on("POST", URLS.SUCCESS_SHARE, r -> {
            JSONObject qa = qa(st.user(r));
            if (Store.day(0).equals(qa.getString("sharedDay"))) {
                return new JSONObject();
            }
            qa.put("sharedDay", Store.day(0));
            int n = rule.getIntValue("shareCards");
            qa.put("reliveCardNum", qa.getIntValue("reliveCardNum") + n);
            qa.put("removeWrongCardNum", qa.getIntValue("removeWrongCardNum") + n);
            return obj("reliveCardNum", n, "removeWrongCardNum", n);
        });

        // 试卷与答题
        s.on("GET", URLS.EXAM + "{qaId}", r -> {
            st.user(r);
            JSONObject e = exam(st, quiz, r.p("qaId"));
            if (e == null || e.getBooleanValue("pk")) {
                throw new StubServer.ApiError(404, "试卷不存在");
            }
            return examJson(st, e);
        });
        s.on("POST", URLS.COMMITE_ANSWER, r -> {
            JSONObject u = st.user(r), qa = qa(u);
            JSONObject e = exam(st, quiz, r.body.getString("qaInfoId"));
            if (e == null) {
                throw new StubServer.ApiError(404, "试卷不存在");
            }
            JSONArray questions = e.getJSONArray("questions");
            int right = 0;
            for (Object o : questions) {
                JSONObject q = (JSONObject) o;
                Set<Integer> chosen = chosenFor(r.body, q.getIntValue("questionId"));
                boolean ok = chosen != null && correctIds(q).equals(chosen);
                if (ok) {
                    right++;
                }
                JSONObject tags = qa.getJSONObject("tags");
                JSONArray rt = tags.getJSONArray(q.getString("tagId"));
                if (rt == null) {
                    rt = new JSONArray();
                    rt.add(0);
                    rt.add(0);
                    tags.put(q.getString("tagId"), rt);
                }
                rt.set(0, rt.getIntValue(0) + (ok ? 1 : 0));
                rt.set(1, rt.getIntValue(1) + 1);
            }
            int accuracy = Math.round(right * 100f / questions.size());
            qa.put("exams", qa.getIntValue("exams") + 1);
            JSONObject best = qa.getJSONObject("best");
            String id = e.getString("qaId");
            best.put(id, Math.max(best.getIntValue(id), accuracy));
            JSONObject out = obj("isGetMxb", 0, "awardMxbNum", 0, "integral", 0, "isCanContinue", 1,
                    "isNeedMxbAnalysis", Accounts.info(u).getIntValue("vipFlag") == 1 ? 1 : 0, "isNeedMxbAnalysisNum", 2);
            if (e.getBooleanValue("pk")) {
                JSONObject match = qa.getJSONObject("match");
                int other = match == null || !id.equals(match.getString("qaId")) ? 0 : match.getIntValue("accuracy");
                String result = accuracy > other ? "win" : accuracy == other ? "draw" : "lose";
                qa.put(result, qa.getIntValue(result) + 1);
                int got = "win".equals(result) ? pk.getIntValue("winIntegral") : "draw".equals(result) ? pk.getIntValue("drawIntegral") : 0;
                qa.put("integral", qa.getIntValue("integral") + got);
                qa.remove("match");
                out.put("integral", got);
                out.put("isCanContinue", u.getIntValue("mxb") >= pk.getIntValue("costMxb") ? 1 : 0);
            } else if (accuracy >= 60 && Store.addTo(qa, "awarded", id)) {
                u.put("mxb", u.getIntValue("mxb") + e.getIntValue("passAward"));
                out.put("isGetMxb", 1);
                out.put("awardMxbNum", e.getIntValue("passAward"));
            }
            List<JSONObject> ranking = examRanking(st, quiz, e, u, best.getIntValue(id));
            int sort = 0, surpass = 0;
            for (int i = 0; i < ranking.size(); i++) {
                if (ranking.get(i).getIntValue("userId") == u.getIntValue("userId")) {
                    sort = i + 1;
                } else if (ranking.get(i).getIntValue("accuracy") < best.getIntValue(id)) {
                    surpass++;
                }
            }
            out.put("qaRankingVo", obj("currentRankingSort", sort, "surpassPersons", surpass, "rankingList", ranking));
            out.put("medalList", new JSONArray());
            return out;
        });
        s.on("POST", "/qa/pk/analysis/mxb/deduct", r -> {
            JSONObject u = st.user(r);
            if (u.getIntValue("mxb") < 2) {
                throw new StubServer.ApiError(208030, "梦想币不足");
            }
            u.put("mxb", u.getIntValue("mxb") - 2);
            return null;
        });
        s.on("POST", "/qa/pk/browse/save", r -> null);

        // PK: 匹配对手, 扣除入场梦想币
        s.on("GET", URLS.BRAIN_SEARCH_RESULT, r -> {
            JSONObject u = st.user(r), qa = qa(u);
            int cost = pk.getIntValue("costMxb");
            if (u.getIntValue("mxb") < cost) {
                throw new StubServer.ApiError(208030, "梦想币不足");
            }
            JSONObject e = null;
            for (Object o : quiz.getJSONArray("exams")) {
                if (((JSONObject) o).getBooleanValue("pk")) {
                    e = (JSONObject) o;
                }
            }
            JSONArray players = quiz.getJSONArray("players");
            JSONObject p = players.getJSONObject(qa.getIntValue("pkCount") % players.size());
            qa.put("pkCount", qa.getIntValue("pkCount") + 1);
            u.put("mxb", u.getIntValue("mxb") - cost);
            JSONArray answers = new JSONArray();
            JSONArray questions = e.getJSONArray("questions");
            int rightWanted = Math.round(p.getIntValue("accuracy") * questions.size() / 100f), right = 0;
            for (Object o : questions) {
                JSONObject q = (JSONObject) o;
                boolean ok = right++ < rightWanted;
                JSONArray ids = new JSONArray();
                for (Object a : q.getJSONArray("answers")) {
                    if ((((JSONObject) a).getIntValue("correct") == 1) == ok) {
                        ids.add(((JSONObject) a).getIntValue("answerId"));
                        break;
                    }
                }
                answers.add(obj("questionId", String.valueOf(q.getIntValue("questionId")), "isRight", ok ? 1 : 0, "answerIds", ids));
            }
            qa.put("match", obj("qaId", e.getString("qaId"), "accuracy", p.getIntValue("accuracy")));
            return obj("questionAndAnswerModel", examJson(st, e), "isPromotion", 0, "promotionDesc", "", "promotionProcess", new JSONArray(),
                    "randomOpponentResult", obj("userId", p.getIntValue("userId"), "userName", p.getString("userName"),
                            "userIcon", img(p.getString("userIcon"), 200, 200), "accuracy", p.getIntValue("accuracy"), "qaId", e.getIntValue("qaId"),
                            "vipFlag", p.getIntValue("vipFlag"), "questionModelList", answers));
        });

        // 排行榜与道具
        s.on("GET", "/qa/challenge/rankings", r -> {
            JSONObject u = st.user(r), qa = qa(u);
            List<JSONObject> list = new ArrayList<>();
            for (Object o : quiz.getJSONArray("players")) {
                JSONObject p = (JSONObject) o;
                list.add(obj("userId", p.getIntValue("userId"), "userName", p.getString("userName"), "userLogo", img(p.getString("userIcon"), 200, 200),
                        "vipFlag", p.getIntValue("vipFlag"), "continuousCorrectNum", p.getIntValue("continuousCorrectNum")));
            }
            if (qa.getIntValue("bestRecord") > 0) {
                list.add(obj("userId", u.getIntValue("userId"), "userName", u.getString("nickName"), "userLogo", img(u.getString("icon"), 200, 200),
                        "vipFlag", Accounts.info(u).getIntValue("vipFlag"), "continuousCorrectNum", qa.getIntValue("bestRecord")));
            }
            list.sort((a, b) -> b.getIntValue("continuousCorrectNum") - a.getIntValue("continuousCorrectNum"));
            JSONObject top = list.get(0);
            return obj("userId", u.getIntValue("userId"), "userLogo", img(u.getString("icon"), 200, 200), "userRanking", challengeRank(quiz, u),
                    "continuousCorrectNum", qa.getIntValue("bestRecord"), "keepDays", 1, "bestUserId", top.getIntValue("userId"),
                    "bestUserName", top.getString("userName"), "bestUserLogo", top.getString("userLogo"),
                    "bestContinuousCorrectNum", top.getIntValue("continuousCorrectNum"), "qaChallengeBestRankingVos", list.subList(0, 1),
                    "qaChallengeRankingInfoList", list);
        });
        s.on("GET", "/qa/challenge/props", r -> {
            JSONArray props = quiz.getJSONArray("props");
            int pageNo = Math.max(1, r.qi("pageNo", 1)), size = Math.max(1, r.qi("pageSize", 10));
            return obj("pageNum", pageNo, "pages", (props.size() + size - 1) / size, "list", Store.page(props, pageNo, size));
        });
        s.on("POST", "/qa/challenge/props/buy", r -> {
            JSONObject u = st.user(r), qa = qa(u), prop = null;
            for (Object o : quiz.getJSONArray("props")) {
                if (((JSONObject) o).getIntValue("id") == r.body.getIntValue("propId")) {
                    prop = (JSONObject) o;
                }
            }
            if (prop == null) {
                throw new StubServer.ApiError(404, "道具不存在");
            }
            if (u.getIntValue("mxz") < prop.getIntValue("coinNum")) {
                throw new StubServer.ApiError(208031, "梦想钻不足");
            }
            u.put("mxz", u.getIntValue("mxz") - prop.getIntValue("coinNum"));
            String card = prop.getIntValue("type") == 1 ? "reliveCardNum" : "removeWrongCardNum";
            qa.put(card, qa.getIntValue(card) + prop.getIntValue("num"));
            return null;
        });
        // the encrypted user id goes into the path unescaped, so its Base64 may hold slashes
        for (String id : new String[]{"{a}", "{a}/{b}", "{a}/{b}/{c}", "{a}/{b}/{c}/{d}"}) {
            s.on("GET", URLS.GET_USER_INFO + id, r -> Accounts.info(st.user(r)));
        }
    }

    /** The user's quiz state; the free challenges start again each day. */
    static JSONObject qa(JSONObject u) {
        JSONObject qa = u.getJSONObject("qa");
        if (qa == null) {
            qa = obj("tags", new JSONObject(), "best", new JSONObject(), "awarded", new JSONArray());
            u.put("qa", qa);
        }
        if (!Store.day(0).equals(qa.getString("day"))) {
            qa.put("day", Store.day(0));
            qa.put("usedNum", 0);
        }
        return qa;
    }

    private static JSONObject pkInfo(JSONObject quiz, JSONObject u) {
        JSONObject qa = qa(u), pk = quiz.getJSONObject("pk");
        JSONArray names = pk.getJSONArray("paragraphs");
        int level = Math.min(names.size() - 1, qa.getIntValue("integral") / 10);
        return obj("win", qa.getIntValue("win"), "draw", qa.getIntValue("draw"), "lose", qa.getIntValue("lose"),
                "medalCount", medalsHeld(quiz, qa), "medalCountNew", medalsHeld(quiz, qa), "medalTotal", quiz.getJSONArray("medals").size(),
                "vipFlag", Accounts.info(u).getIntValue("vipFlag"), "integral", qa.getIntValue("integral"), "paragraphName", names.getString(level),
                "isPromotion", 0, "promotionDesc", "", "costMxb", pk.getIntValue("costMxb"));
    }

    private static boolean held(JSONObject medal, JSONObject qa) {
        int times = medal.getIntValue("type") == 1 ? qa.getIntValue("exams") : qa.getIntValue("win");
        return times >= medal.getIntValue("need");
    }

    private static int medalsHeld(JSONObject quiz, JSONObject qa) {
        int n = 0;
        for (Object o : quiz.getJSONArray("medals")) {
            n += held((JSONObject) o, qa) ? 1 : 0;
        }
        return n;
    }

    /** Place of the user's best run among the players; 0 when the user has no run yet. */
    private static int challengeRank(JSONObject quiz, JSONObject u) {
        int best = qa(u).getIntValue("bestRecord");
        if (best <= 0) {
            return 0;
        }
        int rank = 1;
        for (Object o : quiz.getJSONArray("players")) {
            rank += ((JSONObject) o).getIntValue("continuousCorrectNum") > best ? 1 : 0;
        }
        return rank;
    }

    private static JSONObject exam(Store st, JSONObject quiz, String qaId) {
        for (Object o : quiz.getJSONArray("exams")) {
            if (((JSONObject) o).getString("qaId").equals(qaId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject examJson(Store st, JSONObject e) {
        JSONArray questions = new JSONArray();
        for (Object o : e.getJSONArray("questions")) {
            JSONObject q = (JSONObject) o;
            JSONArray answers = new JSONArray();
            for (Object a : q.getJSONArray("answers")) {
                JSONObject an = (JSONObject) a;
                answers.add(obj("answerId", an.getIntValue("answerId"), "correct", an.getIntValue("correct"),
                        "answerContent", obj("word", an.getString("word"), "pic", "")));
            }
            questions.add(obj("questionId", q.getIntValue("questionId"), "answerType", 0, "analysis", q.getString("analysis"),
                    "questionContent", obj("word", q.getString("word"), "pic", ""), "answer", answers));
        }
        JSONObject b = st.book(e.getString("recommendBook"));
        return obj("qaId", e.getIntValue("qaId"), "name", e.getString("name"), "coverUrl", img(e.getString("coverUrl"), 320, 200),
                "position", 0, "isPartIn", 0, "userNum", 4, "questionList", questions,
                "recommendBook", obj("bookGuid", b.getString("guid"), "bookName", b.getString("name"), "bookIconUrl", img(b.getString("cover"), 240, 320),
                        "bookDesc", b.getString("desc"), "bookStar", b.getIntValue("star")));
    }

    private static Set<Integer> correctIds(JSONObject q) {
        Set<Integer> ids = new HashSet<>();
        for (Object a : q.getJSONArray("answers")) {
            if (((JSONObject) a).getIntValue("correct") == 1) {
                ids.add(((JSONObject) a).getIntValue("answerId"));
            }
        }
        return ids;
    }

    /** The answer ids the user sent for a question; null when it was not sent. */
    private static Set<Integer> chosenFor(JSONObject body, int questionId) {
        JSONArray detail = body.getJSONArray("questionDetail");
        for (int i = 0; detail != null && i < detail.size(); i++) {
            JSONObject d = detail.getJSONObject(i);
            if (d.getIntValue("questionId") == questionId) {
                Set<Integer> ids = new HashSet<>();
                for (Object id : d.getJSONArray("answerIds") == null ? new JSONArray() : d.getJSONArray("answerIds")) {
                    ids.add(Integer.parseInt(String.valueOf(id)));
                }
                return ids;
            }
        }
        return null;
    }

    /** Everyone's best accuracy on the exam, best first. */
    private static List<JSONObject> examRanking(Store st, JSONObject quiz, JSONObject e, JSONObject u, int accuracy) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : quiz.getJSONArray("players")) {
            JSONObject p = (JSONObject) o;
            list.add(obj("userId", p.getIntValue("userId"), "userName", p.getString("userName"), "userLogo", img(p.getString("userIcon"), 200, 200),
                    "vipFlag", p.getIntValue("vipFlag"), "accuracy", p.getIntValue("accuracy"), "qaId", e.getIntValue("qaId")));
        }
        list.add(obj("userId", u.getIntValue("userId"), "userName", u.getString("nickName"), "userLogo", img(u.getString("icon"), 200, 200),
                "vipFlag", Accounts.info(u).getIntValue("vipFlag"), "accuracy", accuracy, "qaId", e.getIntValue("qaId")));
        list.sort((a, b) -> b.getIntValue("accuracy") - a.getIntValue("accuracy"));
        return list;
    }
}

/*
 * Stand-in server answers for the travel screens of com.melvivel (itineraries, international air
 * tickets, partner bookings, evaluations). The store is seeded from stubs/data/melvivelTravel.json;
 * what a screen confirms, cancels, saves or merges is written into it and comes back in the lists
 * and details. Replies carry the wrapper keys that the app's beans read (CommonModel/commonModel,
 * page/commonPage, journeyModel, CompanyModel, CommentResultModel); a good reply has no "msg".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class MelvivelTravelRoutes {

    private static final String PART = "melvivelTravel";

    private MelvivelTravelRoutes() {
    }

    public static void register() {
        // the journeys of this part's seed join the shared store now: the expense part's routes
        // list them too
        for (String[] shared : SHARED) {
            shared(shared[0], shared[1]);
        }
        // ---- air journeys
        StubServer.route("/wsJourney/getList", r -> page("page", filterAir(r), r));
        StubServer.route("/wsJourney/getJourney", r -> {
            JsonObject journey = r.param("ticketNo", "").isEmpty()
                    ? find(list("air"), "id", r.param("journeyId"))
                    : find(list("air"), "ticket_id", r.param("ticketNo"));
            return journey == null ? fail("journeyModel", "行程不存在") : model("journeyModel", journey);
        });
        StubServer.route("/wsOrderlist/getList", r -> {
            JsonObject journey = find(list("air"), "id", r.param("journeyId"));
            JsonArray orders = new JsonArray();
            for (JsonElement e : list("orders")) {
                if (journey != null && str(e, "ticketNo").equals(str(journey, "ticket_id"))) {
                    orders.add(e);
                }
            }
            return page("page", orders, r);
        });
        StubServer.route("/wsOrderlist/getOrderModel", r -> {
            JsonObject order = find(list("orders"), "id", r.param("orderId"));
            return order == null ? fail("CommonModel", "订单不存在") : model("CommonModel", order);
        });
        StubServer.route("/wsOrderlist/orderMatchConfirm", r -> setField(list("orders"), "id", r.param("orderId"), "match_confirm", 1, "确认成功"));
        StubServer.route("/wsExpense/saveExpense", r -> ok("报销成功"));
        StubServer.route("/wsJourney/confirmJourney", r -> setField(list("air"), "id", r.param("journeyId"), "user_confirm_state", 1, "确认成功"));
        StubServer.route("/wsJourney/confirmJourneyQX", r -> setField(list("air"), "id", r.param("journeyId"), "user_confirm_state", 0, "取消确认成功"));
        StubServer.route("/wsJourney/batchConfirmJourney", r -> setMany(list("air"), "id", r.param("journeyIds", ""), "user_confirm_state", 1, "批量确认成功"));
        StubServer.route("/wsJourney/batchConfirmJourneyQX", r -> setMany(list("air"), "id", r.param("journeyIds", ""), "user_confirm_state", 0, "批量取消成功"));
        StubServer.route("/wsJourney/expenseJourney", r -> setField(list("air"), "id", r.param("journeyId"), "journey_expense_state", 1, "报销成功"));
        StubServer.route("/wsJourney/cancelExpenseJourney", r -> setField(list("air"), "id", r.param("journeyId"), "journey_expense_state", 0, "取消报销成功"));
        StubServer.route("/wsJourney/confirmationPdfForMobilePhone", r -> {
            setField(list("air"), "id", r.param("journeyId"), "customer_is_download", 1, "");
            return path("/travelFiles/confirmation.pdf?journeyId=" + r.param("journeyId", ""));
        });
        StubServer.route("/wsJourney/sendEmail", r -> mail("air", r.param("journeyId"), r));
        StubServer.route("/wsJourney/batchConfirmationForMobilePhone", r -> mail("air", r.param("journeyIds"), r));
        StubServer.route("/wsConsume/manuallySave", r -> ok("已生成消费记录"));
        StubServer.route("/travelFiles/confirmation.pdf", r -> StubServer.Reply.bytes("application/pdf", pdf("confirmation " + r.params)));

        // ---- train journeys
        StubServer.route("/wsTrain/getTrainJourneyPage", r -> page("page", filterTrain(r), r));
        StubServer.route("/wsTrain/view", r -> {
            JsonObject journey = find(list("train"), "id", r.param("trainJourneyId"));
            return journey == null ? fail("commonModel", "行程不存在") : model("commonModel", journey);
        });
        // a train journey's confirmed state is 2 (1 is partly confirmed)
        StubServer.route("/wsTrain/confirmJourney", r -> setField(list("train"), "id", r.param("trainJourneyId"), "userConfirmState", 2, "确认成功"));
        StubServer.route("/wsTrain/cancelJourney", r -> setField(list("train"), "id", r.param("trainJourneyId"), "userConfirmState", 0, "取消确认成功"));
        StubServer.route("/wsTrain/expenseTrainJourney", r -> setField(list("train"), "id", r.param("trainJourneyId"), "expenseState", 1, "报销成功"));
        StubServer.route("/wsTrain/cancelExpenseTrainJourney", r -> setField(list("train"), "id", r.param("trainJourneyId"), "expenseState", 0, "取消报销成功"));
        StubServer.route("/wsTrain/signCurrentExceptionJourney", r -> {
            JsonObject journey = find(list("train"), "id", r.param("trainJourneyId"));
            if (journey == null || r.param("currentExceptionDesc", "").isEmpty()) {
                return fail("CommonModel", "请填写异常说明");
            }
            journey.addProperty("exceptionState", 1);
            journey.addProperty("journeyExceptionState", 1);
            journey.addProperty("currentExceptionDesc", r.param("currentExceptionDesc"));
            return ok("提交成功");
        });
        StubServer.route("/wsTrain/generateConfirmation", r -> path("/travelFiles/confirmation.pdf?trainJourneyId=" + r.param("trainJourneyId", "")));
        StubServer.route("/wsTrain/sendEmail", r -> mail("train", r.param("trainJourneyId"), r));
        StubServer.route("/wsTrain/getTrainOrderDetailList", r -> {
            JsonArray tickets = new JsonArray();
            for (JsonElement e : list("trainOrders")) {
                if (str(e, "trainJourneyId").equals(r.param("trainJourneyId", ""))) {
                    tickets.add(e);
                }
            }
            return model("commonModel", tickets);
        });
        StubServer.route("/wsTrainValue/getTrainValue", r -> model("CommonModel", new com.google.gson.JsonPrimitive(r.param("obtUserName", ""))));

        // ---- car (type 2) and hotel (type 3) journeys
        StubServer.route("/wsCommonJourney/getCommonJourneyList", r -> page("commonPage", filterCommon(r), r));
        StubServer.route("/wsCommonJourney/getCommonJourneyDetail", r -> {
            JsonObject journey = find(list(kind(r.param("type"))), "id", r.param("id"));
            return journey == null ? fail("commonModel", "订单不存在") : model("commonModel", journey);
        });
        StubServer.route("/wsCommon/confirmOrder", r -> setField(list(kind(r.param("type"))), "id", r.param("orderId"), "userConfirmState", 1, "确认成功"));
        StubServer.route("/wsCommon/cancelConfirmOrder", r -> setField(list(kind(r.param("type"))), "id", r.param("orderId"), "userConfirmState", 0, "取消确认成功"));
        StubServer.route("/wsCommon/downloadConfirmation", r -> path("/travelFiles/confirmation.pdf?type=" + r.param("type", "") + "&orderId=" + r.param("orderId", "")));
        StubServer.route("/wsCommon/sendConfirmationMail", r -> mail(kind(r.param("type")), r.param("orderId"), r));
        StubServer.route("/wsCar/carJourneyExpense", r -> setField(list("car"), "id", r.param("carOrderId"), "expenseState", 1, "报销成功"));
        StubServer.route("/wsCar/carJourneyCancelExpense", r -> setField(list("car"), "id", r.param("carOrderId"), "expenseState", 0, "取消报销成功"));
        StubServer.route("/wsHotel/hotelOrderExpense", r -> setField(list("hotel"), "id", r.param("hotelRoomOrderInfoId"), "expenseState", 1, "报销成功"));
        StubServer.route("/wsHotel/hotelOrderCancelExpense", r -> setField(list("hotel"), "id", r.param("hotelRoomOrderInfoId"), "expenseState", 0, "取消报销成功"));

        // ---- merged "big journeys"
        StubServer.route("/wsCommonJourney/getAllJourneyList", r -> page("commonPage", allJourneys(r), r));
        StubServer.route("/wsCommonJourney/mergeBigJourney", MelvivelTravelRoutes::merge);
        StubServer.route("/wsCommonJourney/batchConfirmAllJourney", r -> confirmAll(r.param("confirmValue", "[]"), 1));
        StubServer.route("/wsCommonJourney/batchCancelConfirmAllJourney", r -> confirmAll(r.param("confirmValue", "[]"), 0));
        StubServer.route("/wsCommonJourney/getBigJourneyList", r -> page("commonPage", list("bigJourneys"), r));
        StubServer.route("/wsCommonJourney/getBigJourneyDetail", r -> bigDetail(r.param("bigJourneyId")));
        StubServer.route("/wsCommonJourney/addSmallJourneyToBigJourney", MelvivelTravelRoutes::addToBig);
        StubServer.route("/wsCommonJourney/removeSmallJourneyFromBigJourney", MelvivelTravelRoutes::removeFromBig);
        StubServer.route("/wsCommonJourney/cancelBigJourney", r -> {
            JsonObject big = find(list("bigJourneys"), "id", r.param("bigJourneyId"));
            if (big == null) {
                return fail("commonModel", "行程不存在");
            }
            list("bigJourneys").remove(big);
            return ok("已取消合并");
        });
        StubServer.route("/wsCommonJourney/getDownloadBigJourneyConfirmationPath", r -> path("/travelFiles/confirmation.pdf?bigJourneyId=" + r.param("bigJourneyId", "")));
        StubServer.route("/wsCommonJourney/sendBigJourneyEmail", r -> mail("big", r.param("bigJourneyId"), r));

        // ---- providers and their evaluations
        StubServer.route("/ws/getCompanyListByObtUserName", r -> model("CompanyModel", list("servers")));
        StubServer.route("/wsCommentResult/getCommentResult", r -> model("CommentResultModel", average(r.param("companyId"))));
        StubServer.route("/wsCommentList/getCommentList", r -> {
            JsonArray comments = new JsonArray();
            for (JsonElement e : list("comments")) {
                boolean mine = java.util.Objects.equals(MelvivelRoutes.user(str(e, "obtUserName")), MelvivelRoutes.user(r.param("obtUserName", "")));
                if (str(e, "companyId").equals(r.param("companyId", "")) && (!"1".equals(r.param("state")) || mine)) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.addProperty("flag", mine ? 1 : 0);
                    comments.add(row);
                }
            }
            return page("page", comments, r);
        });
        StubServer.route("/wsCommentList/saveComment", MelvivelTravelRoutes::saveComment);
        StubServer.route("/wsCommentList/deleteComment", r -> {
            JsonObject comment = find(list("comments"), "id", r.param("id"));
            if (comment == null) {
                return fail("CommonModel", "评价不存在");
            }
            list("comments").remove(comment);
            return ok("删除成功");
        });

        // ---- cities
        StubServer.route("/wsCity/getCity", r -> cities("cities", r.param("name")));
        StubServer.route("/wsCity/getTrainCity", r -> cities("trainCities", r.param("name")));
        StubServer.route("/wsCity/getInternationalAirportCity", r -> cities("intlCities", r.param("name")));

        // ---- international air tickets
        StubServer.route("/wsInternationalAirTicket/findRunningOrderlistPage", r -> page("page", list("intlRunning"), r));
        StubServer.route("/wsInternationalAirTicket/findDraftOrderlistPage", r -> page("page", list("intlDraft"), r));
        StubServer.route("/wsInternationalAirTicket/findRevokeOrderlistPage", r -> page("page", list("intlRevoke"), r));
        StubServer.route("/wsInternationalAirTicket/findFinishOrderlistPage", r -> page("page", list("intlFinish"), r));
        StubServer.route("/wsInternationalAirTicket/deleteDraft", r -> {
            JsonObject draft = find(list("intlDraft"), "id", r.param("orderlistId"));
            if (draft == null) {
                return fail("CommonModel", "草稿不存在");
            }
            list("intlDraft").remove(draft);
            return ok("删除成功");
        });
        StubServer.route("/wsInternationalAirTicket/revokeInternationalOrderlist", r -> move("intlRunning", "intlRevoke", r.param("orderlistId"), "已撤销"));
        StubServer.route("/wsInternationalAirTicket/revokeHistoryInternationalOrderlist", r -> move("intlRunning", "intlRevoke", r.param("orderlistId"), "已撤销"));
        for (String p : new String[]{"copyHistoryOrderlistToDraft", "copyRunningOrderlistToDraft"}) {
            StubServer.route("/wsInternationalAirTicket/" + p, r -> copyToDraft(r.param("orderlistId")));
        }
        StubServer.route("/wsInternationalAirTicket/toAddOrderlist", r -> {
            JsonObject model = new JsonObject();
            model.addProperty("categoryid", 1);
            model.addProperty("floatingAmount", 0);
            model.addProperty("isAppointJourneyState", 1);
            model.addProperty("defaultQuoteWay", 1);
            model.addProperty("priceFluctuationState", 0);
            return model("CommonModel", model);
        });
        StubServer.route("/wsInternationalAirTicket/toSaveFirstPart", MelvivelTravelRoutes::saveFirstPart);
        StubServer.route("/wsInternationalAirTicket/toSaveSecondPart", r -> saveSecondPart(r.param("json", "{}")));
        StubServer.route("/wsInternationalAirTicket/updateDraft", r -> saveSecondPart(r.param("json", "{}")));
        StubServer.route("/wsInternationalAirTicket/getViolateFarebasisLimitReasonList", r -> model("CommonModel", list("upgradeReasons")));
        StubServer.route("/wsInternationalAirTicket/findCategoryPersonList", r -> model("CommonModel", list("staff")));
        StubServer.route("/wsInternationalAirTicket/findNoncategoryPersonList", r -> model("CommonModel", list("outsideStaff")));
        StubServer.route("/wsInternationalAirTicket/findCityList", r -> model("CommonModel", list("intlPlaces")));
        StubServer.route("/wsInternationalAirTicket/findPersonListByEvection", r -> evectionPersons(r.param("json", "{}")));
        StubServer.route("/wsInternationalAirTicket/getApprovalDetail", r -> {
            JsonObject approval = find(list("intlApprovals"), "international_orderlist_id", r.param("orderlistId"));
            return approval == null ? fail("CommonModel", "暂无审批信息") : model("CommonModel", approval);
        });
        StubServer.route("/wsInternationalAirTicket/addNewNonCategoryPerson", r -> {
            if (r.param("name", "").isEmpty()) {
                return fail("CommonModel", "请填写姓名");
            }
            JsonObject person = new JsonObject();
            person.addProperty("id", nextId(list("outsideStaff")));
            for (String key : new String[]{"name", "tel", "birthday", "passportNo", "passportEnglistName",
                    "passportPeriodOfValidity", "hongkongAndMacaoPass", "hongkongAndMacaoPassName",
                    "hongkongAndMacaoPassPeriodOfValidity"}) {
                person.addProperty(key, r.param(key, ""));
            }
            person.addProperty("sex", Integer.parseInt(r.param("sex", "0")));
            person.addProperty("farebasis", Integer.parseInt(r.param("farebasis", "3")));
            // the document under the names that the traveller lists read
            person.addProperty("phoneNum", r.param("tel", ""));
            person.addProperty("idnumber2", r.param("passportNo", ""));
            person.addProperty("idnumber2EnName", r.param("passportEnglistName", ""));
            person.addProperty("idnumber2EffectiveTime", r.param("passportPeriodOfValidity", ""));
            person.addProperty("laissezPasser", r.param("hongkongAndMacaoPass", ""));
            person.addProperty("laissezPasserName", r.param("hongkongAndMacaoPassName", ""));
            person.addProperty("laissezPasserEffectiveTime", r.param("hongkongAndMacaoPassPeriodOfValidity", ""));
            person.addProperty("infoCompleteState", r.param("passportNo", "").isEmpty() ? 0 : 1);
            person.addProperty("categoryId", 1);
            list("outsideStaff").add(person);
            return ok("添加成功");
        });
        StubServer.route("/wsInternationalAirTicket/draftView", r -> {
            JsonObject draft = find(list("intlDraft"), "id", r.param("draftId"));
            if (draft == null) {
                return fail("CommonModel", "草稿不存在");
            }
            JsonObject model = new JsonObject();
            model.add("internationalDraftOrderlist", draft);
            return model("CommonModel", model);
        });
        StubServer.route("/wsInternationalAirTicket/runningView", r -> orderView("intlRunning", r.param("orderlistId")));
        StubServer.route("/wsInternationalAirTicket/finishView", r -> orderView("intlFinish", r.param("orderlistId")));
        StubServer.route("/wsInternationalAirTicket/revokeView", r -> orderView("intlRevoke", r.param("orderlistId")));
        StubServer.route("/wsInternationalAirTicket/toSelectQuotationScheme", r -> schemes(r.param("orderlistId")));
        StubServer.route("/wsInternationalAirTicket/sendToTmc", r -> {
            if (r.param("companyIds", "").isEmpty()) {
                return fail("CommonModel", "请选择服务商");
            }
            JsonObject draft = find(list("intlDraft"), "id", r.param("orderlistId"));
            if (draft != null) {
                draft.addProperty("quoteTime", r.param("quoteTime", str(draft, "quoteTime")));
                draft.addProperty("companyIds", r.param("companyIds"));
                draft.addProperty("state", 1);
                draft.addProperty("stateString", "询价中");
                draft.addProperty("buttonName", "选择方案");
            }
            return move("intlDraft", "intlRunning", r.param("orderlistId"), "已发送给服务商");
        });
        for (String p : new String[]{"appendCategoryPersonFromDraft", "appendNonCategoryPersonFromDraft",
                "deleteCategoryPersonFromDraft", "deleteNonCategoryPersonFromDraft", "updateCategoryPerson",
                "updateNonCategoryPerson", "updateCategoryPersonNew", "updateNonCategoryPersonNew",
                "selectQuotation", "determineSelectPerson", "approvalOrderlist", "sendEmail"}) {
            StubServer.route("/wsInternationalAirTicket/" + p, r -> {
                list("intlActions").add(JsonParser.parseString(new com.google.gson.Gson().toJson(r.params)));
                if (p.equals("approvalOrderlist")) {
                    approval(r);
                } else if (p.endsWith("FromDraft")) {
                    draftPersons(p, r);
                }
                return ok("操作成功");
            });
        }
        StubServer.route("/wsInternationalAirTicket/selectScheme", r -> {
            JsonObject order = find(list("intlRunning"), "id", r.param("orderlistId"));
            JsonObject scheme = find(list("intlSchemes"), "id", r.param("quotationSchemeId"));
            if (order == null || scheme == null || !str(scheme, "orderlistId").equals(str(order, "id"))) {
                return outcome(0, "方案不存在");
            }
            for (JsonElement e : list("intlSchemes")) {
                if (str(e, "orderlistId").equals(str(order, "id"))) {
                    e.getAsJsonObject().addProperty("schemeUsed", e == scheme ? 1 : 0);
                }
            }
            order.add("selectedQuotationScheme", scheme);
            order.addProperty("stateString", "已选择方案");
            order.addProperty("quoteTime", r.param("quoteTime", str(order, "quoteTime")));
            return ok("选择成功");
        });
        for (String p : new String[]{"downloadApproval", "downloadPrice", "downloadOrderlistPicture"}) {
            StubServer.route("/wsInternationalAirTicket/" + p, r -> {
                JsonObject model = new JsonObject();
                model.addProperty("path", "/travelFiles/confirmation.pdf?orderlistId=" + r.param("orderlistId", ""));
                model.addProperty("fileName", p + "_" + r.param("orderlistId", "") + ".pdf");
                return model("CommonModel", model);
            });
        }

        // ---- partner bookings (single sign-on pages)
        StubServer.route("/wsCtrip/loginXc", r -> {
            JsonObject model = status(1, "");
            model.addProperty("url", "https://ct.ctrip.com/m/SingleSignOn/H5SignInfo");
            JsonObject param = new JsonObject();
            param.addProperty("appid", "stub-app");
            param.addProperty("initpage", r.param("xcFunc", ""));
            param.addProperty("callback", r.param("callBack", ""));
            param.addProperty("accessuserid", r.param("obtUserName", ""));
            param.addProperty("employeeid", r.param("obtUserName", ""));
            param.addProperty("token", "sso-" + r.param("obtUserName", ""));
            // orderType "1" is a private booking, "2" a company one
            param.addProperty("corppaytype", "1".equals(r.param("orderType")) ? "private" : "public");
            param.addProperty("endorsementID", r.param("evectionSeq", ""));
            model.add("param", param);
            JsonObject reply = new JsonObject();
            reply.add("commonModel", model);
            return StubServer.Reply.json(reply);
        });
        // the page opens on the chosen entry (entrance) for the chosen booking kind (hotelType),
        // against the chosen travel application (evectionSeq) when there is one
        StubServer.route("/wsTongChengTrip/getDTSso", r -> model("commonModel", new com.google.gson.JsonPrimitive(
                "https://m.dttrip.cn/sso?travelType=" + r.param("travelType", "") + "&entrance=" + r.param("entrance", "")
                        + "&hotelType=" + r.param("hotelType", "") + "&user=" + r.param("obtUserName", "")
                        + (r.param("evectionSeq", "").isEmpty() ? "" : "&evectionSeq=" + r.param("evectionSeq")))));
        StubServer.route("/wsTallevia/loginHx", r -> {
            JsonObject model = status(1, "");
            model.addProperty("url", "https://m.partner-trip.example/hx/sso");
            JsonObject param = new JsonObject();
            param.addProperty("viewname", r.param("hxFunc", ""));
            param.addProperty("signature", "sign-" + r.param("obtUserName", ""));
            param.addProperty("callback", r.param("callBack", ""));
            param.addProperty("appKey", "stub-app");
            param.addProperty("token", "sso-" + r.param("obtUserName", ""));
            param.addProperty("accountName", r.param("obtUserName", ""));
            param.addProperty("approvalNumber", r.param("evectionSeq", ""));
            model.add("param", param);
            JsonObject reply = new JsonObject();
            reply.add("commonModel", model);
            return StubServer.Reply.json(reply);
        });
        StubServer.route("/wsCostControl/getFeikongLoginUrl", r -> model("commonModel", new com.google.gson.JsonPrimitive(
                "https://expense-portal.example/h5?func=" + r.param("func", ""))));
        StubServer.route("/wsUcar/personnalRemitLogin", r -> model("commonModel", new com.google.gson.JsonPrimitive(
                "https://m.partner-trip.example/car?user=" + r.param("obtUserName", ""))));
        StubServer.route("/wsUcar/businessRemitLogin", r -> model("commonModel", new com.google.gson.JsonPrimitive(
                "https://m.partner-trip.example/car/business?user=" + r.param("obtUserName", ""))));
        // the agreement hotels' search, for the user's company; type "1" is a private stay, "2" a company one
        StubServer.route("/wsHrsHotel/getHrsHotelSearchUrl", r -> model("commonModel", new com.google.gson.JsonPrimitive(
                "https://hotel.travel-portal.example/xieyi_hotel?user=" + r.param("username", "")
                        + "&categoryId=" + r.param("categoryId", "") + "&pay=" + ("1".equals(r.param("type")) ? "private" : "public"))));
        StubServer.route("/wsShouQiYueChe/getShouQiYueChePublicLoginUrl", r -> model("commonModel", new com.google.gson.JsonPrimitive(
                "https://m.shouqi-car.example/login?pay=public&user=" + r.param("obtUserName", ""))));
        StubServer.route("/wsShouQiYueChe/getShouQiYueCheUrl", r -> {
            JsonObject page = new JsonObject();
            page.addProperty("url", "https://m.shouqi-car.example/login?pay=private&user=" + r.param("obtUserName", ""));
            page.addProperty("shouQiAndroidReturnUrl", "https://m.shouqi-car.example/back?user=" + r.param("obtUserName", ""));
            return model("commonModel", page);
        });
        StubServer.route("/wsUtil/fiytaUrl", r -> {
            JsonObject page = new JsonObject();
            page.addProperty("url", "https://m.fiyta.example/zone?user=" + r.param("userNo", ""));
            page.addProperty("title", "飞亚达专区");
            return model("commonModel", page);
        });
        // searchType "1" opens the ticket search, "2" the user's train orders
        StubServer.route("/wsKongGangTrain/getKGTrainUrl", r -> model("commonModel", new com.google.gson.JsonPrimitive(
                "https://m.kg-train.example/" + ("2".equals(r.param("searchType")) ? "orders" : "search") + "?user=" + r.param("userNo", ""))));
        StubServer.route("/wsCelebration/getOudianyunLoginUrl", r -> model("commonModel", new com.google.gson.JsonPrimitive(
                "https://mall.travel-portal.example/login?user=" + r.param("obtUserName", ""))));
        StubServer.route("/wsEvectionNew/list", r -> {
            JsonObject model = new JsonObject();
            model.add("list", list("evections"));
            model.addProperty("totalPage", 1);
            JsonObject reply = status(1, "");
            reply.add("model", model);
            return StubServer.Reply.json(reply);
        });
        StubServer.route("/wsCategory/getBranch", r -> {
            JsonObject model = new JsonObject();
            model.addProperty("appId", "stub-app");
            model.addProperty("appkey", "stub-key");
            model.addProperty("appsecurity", "stub-security");
            return model("branchModel", model);
        });
        StubServer.route("/corpservice/authorize/ticket", r -> {
            JsonObject reply = new JsonObject();
            boolean known = "stub-key".equals(r.param("AppKey")) && "stub-security".equals(r.param("AppSecurity"));
            // AvicCarPrivateTripActivity sends the keys that the sign-in handed out
            for (JsonElement u : MelvivelRoutes.store().getAsJsonObject("users").asMap().values()) {
                known |= str(u, "appKey").equals(r.param("AppKey")) && str(u, "appSecurity").equals(r.param("AppSecurity"));
            }
            JsonObject status = new JsonObject();
            status.addProperty("Success", known);
            status.addProperty("Message", known ? "" : "AppKey or AppSecurity wrong");
            reply.add("Status", status);
            reply.addProperty("Success", known);
            reply.addProperty("success", known);
            reply.addProperty("Message", status.get("Message").getAsString());
            reply.addProperty("message", status.get("Message").getAsString());
            if (known) {
                reply.addProperty("Token", "ticket-" + r.param("obtUserName", ""));
                reply.addProperty("token", "ticket-" + r.param("obtUserName", ""));
            }
            return StubServer.Reply.json(reply);
        });
    }

    // ------------------------------------------------------------------ store helpers

    /**
     * The journeys and ticket orders are the same records that the expense screens list and
     * reimburse (stubs/data/melvivelExpense.json): both parts read and write that one store, and
     * this part's seed journeys join it on first use.
     */
    private static final String[][] SHARED = {{"air", "journeys"}, {"train", "trainJourneys"},
            {"car", "carJourneys"}, {"hotel", "hotelJourneys"}, {"orders", "orders"}};

    static JsonArray list(String key) {
        for (String[] shared : SHARED) {
            if (shared[0].equals(key)) {
                return shared(shared[0], shared[1]);
            }
        }
        JsonObject store = StubServer.data(PART);
        synchronized (store) {
            if (!store.has(key)) {
                store.add(key, new JsonArray());
            }
            return store.getAsJsonArray(key);
        }
    }

    private static JsonArray shared(String mine, String theirs) {
        JsonObject other = StubServer.data("melvivelExpense");
        synchronized (other) {
            if (!other.has(theirs)) {
                other.add(theirs, new JsonArray());
            }
            JsonArray rows = other.getAsJsonArray(theirs);
            JsonObject own = StubServer.data(PART);
            synchronized (own) {
                if (own.has(mine)) {
                    for (JsonElement seed : own.getAsJsonArray(mine)) {
                        if (find(rows, "id", str(seed, "id")) == null) {
                            rows.add(seed);
                        }
                    }
                    own.remove(mine);
                }
            }
            return rows;
        }
    }

    private static String kind(String type) {
        return "3".equals(type) ? "hotel" : "car";
    }

    private static String str(JsonElement e, String key) {
        JsonObject o = e.getAsJsonObject();
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : array) {
            if (str(e, key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int nextId(JsonArray array) {
        int max = 0;
        for (JsonElement e : array) {
            try {
                max = Math.max(max, Integer.parseInt(str(e, "id")));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers take no part
            }
        }
        return max + 1;
    }

    private static boolean unset(String value) {
        return value == null || value.isEmpty() || "-1".equals(value);
    }

    private static boolean inRange(String date, String start, String end) {
        String day = date.length() >= 10 ? date.substring(0, 10) : date;
        return (unset(start) || day.compareTo(start) >= 0) && (unset(end) || day.compareTo(end) <= 0);
    }

    // ------------------------------------------------------------------ reply helpers

    private static JsonObject status(int state, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("tokenRefreshState", false);
        o.addProperty("successState", state == 1);
        o.addProperty("confirmState", state == 1);
        o.addProperty("result", state == 1);
        o.addProperty("resultStr", text);
        o.addProperty("resultMsg", text);
        return o;
    }

    /** A plain outcome under every wrapper key that the beans read. */
    private static StubServer.Reply outcome(int state, String text) {
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"CommonModel", "commonModel", "journeyModel"}) {
            reply.add(key, status(state, text));
        }
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply ok(String text) {
        return outcome(1, text);
    }

    private static StubServer.Reply fail(String key, String text) {
        return outcome(0, text);
    }

    private static StubServer.Reply model(String key, JsonElement model) {
        JsonObject wrapper = status(1, "");
        wrapper.add("model", model);
        JsonObject reply = new JsonObject();
        reply.add(key, wrapper);
        if (key.equalsIgnoreCase("CommonModel")) {
            // the beans differ in the wrapper key's case
            reply.add("CommonModel", wrapper);
            reply.add("commonModel", wrapper);
        }
        return StubServer.Reply.json(reply);
    }

    /** A relative file path, as the download replies give it (String model, and a top-level "path" field). */
    private static StubServer.Reply path(String path) {
        JsonObject reply = new JsonObject();
        JsonObject lower = status(1, "");
        lower.addProperty("model", path);
        reply.add("commonModel", lower);
        JsonObject upper = status(1, "");
        reply.add("CommonModel", upper);
        reply.addProperty("path", path);
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply page(String key, JsonArray all, StubServer.Request r) {
        int pageNum = Math.max(1, Integer.parseInt(r.param("pageNum", "1")));
        int pageSize = Math.max(1, Integer.parseInt(r.param("pageSize", "10")));
        JsonArray rows = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            rows.add(all.get(i));
        }
        JsonObject page = status(1, "");
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalRow", all.size());
        page.addProperty("totalPage", Math.max(1, (all.size() + pageSize - 1) / pageSize));
        page.add("list", rows);
        JsonObject reply = new JsonObject();
        reply.add(key, page);
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply setField(JsonArray array, String key, String id, String field, int value, String text) {
        JsonObject row = find(array, key, id);
        if (row == null) {
            return outcome(0, "记录不存在");
        }
        row.addProperty(field, value);
        return ok(text);
    }

    private static StubServer.Reply setMany(JsonArray array, String key, String ids, String field, int value, String text) {
        int changed = 0;
        for (String id : ids.split(",")) {
            JsonObject row = find(array, key, id.trim());
            if (row != null) {
                row.addProperty(field, value);
                changed++;
            }
        }
        return changed == 0 ? outcome(0, "请选择行程") : ok(text);
    }

    private static StubServer.Reply mail(String kind, String id, StubServer.Request r) {
        String emails = r.param("emails", "");
        if (emails.isEmpty()) {
            return outcome(0, "请填写邮箱");
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("kind", kind);
        sent.addProperty("id", id == null ? "" : id);
        sent.addProperty("emails", emails);
        list("mails").add(sent);
        return ok("发送成功");
    }

    // ------------------------------------------------------------------ lists

    private static JsonArray filterAir(StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("air")) {
            if (!unset(r.param("passengerName")) && !str(e, "passengername").contains(r.param("passengerName"))) continue;
            if (!unset(r.param("flightno")) && !str(e, "flightno").equalsIgnoreCase(r.param("flightno"))) continue;
            if (!unset(r.param("ticketNo")) && !str(e, "ticket_id").equals(r.param("ticketNo"))) continue;
            if (!unset(r.param("user_confirm_state")) && !str(e, "user_confirm_state").equals(r.param("user_confirm_state"))) continue;
            if (!unset(r.param("journey_expense_state")) && !str(e, "journey_expense_state").equals(r.param("journey_expense_state"))) continue;
            if (!unset(r.param("customer_is_download")) && !str(e, "customer_is_download").equals(r.param("customer_is_download"))) continue;
            if (!unset(r.param("ticketstate")) && !str(e, "ticketstate").equals(r.param("ticketstate"))) continue;
            // 国际 journeys carry tickettype 1; the others are 国内 (0)
            if (!unset(r.param("tickettype")) && !r.param("tickettype").equals("1".equals(str(e, "tickettype")) ? "1" : "0")) continue;
            if (!inRange(str(e, "departuretime"), r.param("startPreDate"), r.param("endPreDate"))) continue;
            out.add(e);
        }
        return out;
    }

    private static JsonArray filterTrain(StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("train")) {
            if (!unset(r.param("passengerName")) && !str(e, "passengerName").contains(r.param("passengerName"))) continue;
            if (!unset(r.param("trainNo")) && !str(e, "trainNo").equalsIgnoreCase(r.param("trainNo"))) continue;
            if (!unset(r.param("userConfirmState")) && !str(e, "userConfirmState").equals(r.param("userConfirmState"))) continue;
            if (!inRange(str(e, "departureTime"), r.param("startPreDate"), r.param("endPreDate"))) continue;
            out.add(e);
        }
        return out;
    }

    private static JsonArray filterCommon(StubServer.Request r) {
        boolean hotel = "3".equals(r.param("type"));
        JsonArray out = new JsonArray();
        for (JsonElement e : list(hotel ? "hotel" : "car")) {
            if (hotel) {
                if (!unset(r.param("hotelName")) && !str(e, "hotelName").contains(r.param("hotelName"))) continue;
                if (!unset(r.param("bookNameOrTel")) && !(str(e, "residentName") + str(e, "bookingPersonName")
                        + str(e, "bookingPersonTel")).contains(r.param("bookNameOrTel"))) continue;
                if (!unset(r.param("hotelUserConfirmState")) && !str(e, "userConfirmState").equals(r.param("hotelUserConfirmState"))) continue;
                if (!unset(r.param("hotelExpenseState")) && !str(e, "expenseState").equals(r.param("hotelExpenseState"))) continue;
                if (!unset(r.param("hotelProtocolType")) && !str(e, "protocolType").equals(r.param("hotelProtocolType"))) continue;
                if (!inRange(str(e, "checkInDate"), r.param("checkInDate"), r.param("checkOutDate"))) continue;
            } else {
                if (!unset(r.param("carPersonName")) && !str(e, "personName").contains(r.param("carPersonName"))) continue;
                if (!unset(r.param("carConfirmState")) && !str(e, "userConfirmState").equals(r.param("carConfirmState"))) continue;
                if (!inRange(str(e, "departureTime"), r.param("carStartOrderDate"), r.param("carEndOrderDate"))) continue;
            }
            JsonObject row = new JsonObject();
            row.add("model", e);
            row.addProperty("type", hotel ? "3" : "2");
            row.addProperty("typeDesc", hotel ? "酒店" : "用车");
            out.add(row);
        }
        return out;
    }

    /** Every journey of the four kinds in the one shape of the merge screens. */
    private static JsonObject common(String type, JsonObject e) {
        JsonObject m = new JsonObject();
        m.addProperty("journeyId", str(e, "id"));
        m.addProperty("id", str(e, "id"));
        m.addProperty("userConfirmState", Integer.parseInt(first(e, "0", "userConfirmState", "user_confirm_state")));
        m.addProperty("expenseState", Integer.parseInt(first(e, "0", "expenseState", "journey_expense_state")));
        m.addProperty("passengerName", first(e, "", "passengerName", "passengername", "personName", "residentName"));
        m.addProperty("totalPrice", Double.parseDouble(first(e, "0", "totalPrice", "sumrealprice", "categoryTotalPrice")));
        m.addProperty("departurePlace", first(e, "", "placeofdeparture", "departureStn", "startAddress"));
        m.addProperty("arrivingPlace", first(e, "", "destination", "arrivingStn", "endAddress"));
        m.addProperty("destination", first(e, "", "destination", "arrivingStn", "endAddress"));
        m.addProperty("departureDate", first(e, "", "departuretime", "departureTime", "checkInDate"));
        m.addProperty("personTel", first(e, "", "phoneNumber", "passengerTel", "personTel", "bookingPersonTel"));
        m.addProperty("companyName", first(e, "", "company", "companyNameShort", "companyName"));
        m.addProperty("elTktNo", first(e, "", "eTktNo"));
        // ticket (air, train) or hotel order state 1-3; a car's is its status text: 31 done, 33 cancelled
        String state = "已完成".equals(str(e, "journeyState")) ? "31" : "已取消".equals(str(e, "journeyState")) ? "33"
                : first(e, "0", "ticketstate", "tktState", "state");
        m.addProperty("journeyState", Integer.parseInt(state));
        for (String key : new String[]{"flightno", "trainNo", "startAddress", "endAddress", "hotelName", "roomName",
                "checkInDate", "checkOutDate", "serviceTypeDesc", "farebasis", "physic_farebasis", "evectionNo", "protocolType"}) {
            if (e.has(key)) {
                m.add(key.equals("flightno") ? "flightNo" : key.equals("physic_farebasis") ? "physicFarebasis" : key, e.get(key));
            }
        }
        if (e.has("ticket_id")) {
            m.add("ticketId", e.get("ticket_id"));
        }
        if (e.has("nightNum")) {
            m.add("nightNum", e.get("nightNum"));
        }
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("flag", false);
        row.add("model", m);
        return row;
    }

    private static String first(JsonObject e, String fallback, String... keys) {
        for (String key : keys) {
            if (e.has(key) && !e.get(key).isJsonNull() && !e.get(key).getAsString().isEmpty()) {
                return e.get(key).getAsString();
            }
        }
        return fallback;
    }

    private static JsonArray allJourneys(StubServer.Request r) {
        String[][] kinds = {{"0", "air"}, {"1", "train"}, {"2", "car"}, {"3", "hotel"}};
        JsonArray merged = new JsonArray();
        for (JsonElement big : list("bigJourneys")) {
            for (JsonElement small : big.getAsJsonObject().getAsJsonArray("smallJourneyCommonModelList")) {
                merged.add(str(small, "type") + ":" + str(small.getAsJsonObject().get("model"), "journeyId"));
            }
        }
        JsonArray out = new JsonArray();
        for (String[] kind : kinds) {
            for (JsonElement e : list(kind[1])) {
                JsonObject row = common(kind[0], e.getAsJsonObject());
                JsonObject m = row.getAsJsonObject("model");
                boolean isMerged = merged.contains(new com.google.gson.JsonPrimitive(kind[0] + ":" + str(m, "journeyId")));
                // picking journeys to add to a big journey lists only those not merged yet
                if ((!unset(r.param("bigJourneyId")) || "0".equals(r.param("mergeState"))) && isMerged) continue;
                if ("1".equals(r.param("mergeState")) && !isMerged) continue;
                if (!unset(r.param("passengerName")) && !str(m, "passengerName").contains(r.param("passengerName"))) continue;
                if (!unset(r.param("userConfirmState")) && !str(m, "userConfirmState").equals(r.param("userConfirmState"))) continue;
                if (!unset(r.param("expenseState")) && !str(m, "expenseState").equals(r.param("expenseState"))) continue;
                if (!inRange(str(m, "departureDate"), r.param("startDepartureDate"), r.param("endDepartureDate"))) continue;
                out.add(row);
            }
        }
        return out;
    }

    /** mergeValue: [{"journeyId" or "id", "type"}, ...] becomes one new big journey. */
    private static StubServer.Reply merge(StubServer.Request r) {
        JsonArray picked = JsonParser.parseString(r.param("mergeValue", "[]")).getAsJsonArray();
        if (picked.size() < 2) {
            return outcome(0, "请至少选择两条行程");
        }
        JsonObject big = new JsonObject();
        int id = nextId(list("bigJourneys"));
        big.addProperty("id", id);
        big.addProperty("evectionNo", "EV" + (1000 + id));
        big.addProperty("confirmationNum", "QR" + (5000 + id));
        big.addProperty("createDate", "2026-12-13");
        big.addProperty("personName", "");
        big.addProperty("deptName", "");
        big.addProperty("expenseState", 0);
        big.add("smallJourneyCommonModelList", new JsonArray());
        list("bigJourneys").add(big);
        add(big, picked);
        return ok("合并成功");
    }

    private static void add(JsonObject big, JsonArray picked) {
        String[] kinds = {"air", "train", "car", "hotel"};
        JsonArray smalls = big.getAsJsonArray("smallJourneyCommonModelList");
        double total = big.has("totalPrice") ? big.get("totalPrice").getAsDouble() : 0;
        for (JsonElement p : picked) {
            String type = str(p, "type");
            String journeyId = p.getAsJsonObject().has("journeyId") ? str(p, "journeyId") : str(p, "id");
            int index = Integer.parseInt(type);
            JsonObject journey = find(list(kinds[index]), "id", journeyId);
            if (journey == null) {
                continue;
            }
            // each small journey in the {type, model} shape of the merge screens' rows
            JsonObject row = common(type, journey);
            JsonObject m = row.getAsJsonObject("model");
            smalls.add(row);
            total += m.get("totalPrice").getAsDouble();
            if (str(big, "personName").isEmpty()) {
                big.addProperty("personName", str(m, "passengerName"));
            }
        }
        big.addProperty("mergeJourneyNum", smalls.size());
        big.addProperty("totalPrice", total);
    }

    private static StubServer.Reply addToBig(StubServer.Request r) {
        JsonObject value = JsonParser.parseString(r.param("addValue", "{}")).getAsJsonObject();
        JsonObject big = find(list("bigJourneys"), "id", value.has("id") ? value.get("id").getAsString() : null);
        if (big == null) {
            return outcome(0, "行程不存在");
        }
        JsonArray picked = value.has("allJourneyMergeModelList") ? value.getAsJsonArray("allJourneyMergeModelList") : new JsonArray();
        if (picked.size() == 0) {
            return outcome(0, "请选择行程");
        }
        add(big, picked);
        return bigDetail(str(big, "id"));
    }

    /** Takes one small journey (journeyId, type) out of a big journey. */
    private static StubServer.Reply removeFromBig(StubServer.Request r) {
        JsonObject big = find(list("bigJourneys"), "id", r.param("bigJourneyId"));
        if (big == null) {
            return outcome(0, "行程不存在");
        }
        JsonArray smalls = big.getAsJsonArray("smallJourneyCommonModelList");
        for (JsonElement small : smalls) {
            JsonObject m = small.getAsJsonObject().getAsJsonObject("model");
            if (str(small, "type").equals(r.param("type", "")) && str(m, "journeyId").equals(r.param("journeyId", ""))) {
                smalls.remove(small);
                big.addProperty("mergeJourneyNum", smalls.size());
                big.addProperty("totalPrice", big.get("totalPrice").getAsDouble() - m.get("totalPrice").getAsDouble());
                return ok("移除成功");
            }
        }
        return outcome(0, "行程不存在");
    }

    private static StubServer.Reply bigDetail(String id) {
        JsonObject big = find(list("bigJourneys"), "id", id);
        if (big == null) {
            return outcome(0, "行程不存在");
        }
        return model("commonModel", big);
    }

    private static StubServer.Reply confirmAll(String value, int state) {
        String[] kinds = {"air", "train", "car", "hotel"};
        String[] fields = {"user_confirm_state", "userConfirmState", "userConfirmState", "userConfirmState"};
        JsonArray picked = JsonParser.parseString(value).getAsJsonArray();
        int changed = 0;
        for (JsonElement p : picked) {
            int index = Integer.parseInt(str(p, "type"));
            String journeyId = p.getAsJsonObject().has("journeyId") ? str(p, "journeyId") : str(p, "id");
            JsonObject journey = find(list(kinds[index]), "id", journeyId);
            if (journey != null) {
                // a train journey's confirmed state is 2
                journey.addProperty(fields[index], index == 1 && state == 1 ? 2 : state);
                changed++;
            }
        }
        return changed == 0 ? outcome(0, "请选择行程") : ok(state == 1 ? "批量确认成功" : "批量取消成功");
    }

    // ------------------------------------------------------------------ evaluations

    private static JsonObject average(String companyId) {
        JsonObject server = find(list("servers"), "id", companyId);
        JsonObject avg = new JsonObject();
        avg.addProperty("company_id", companyId == null ? 0 : Integer.parseInt(companyId));
        avg.addProperty("company_name", server == null ? "" : str(server, "name"));
        String[] names = {"one", "two", "three", "four", "five"};
        double[] sums = new double[5];
        double total = 0;
        int count = 0;
        for (JsonElement e : list("comments")) {
            if (!str(e, "companyId").equals(companyId)) continue;
            count++;
            for (int i = 0; i < 5; i++) {
                sums[i] += e.getAsJsonObject().get("question_" + names[i]).getAsDouble();
            }
            total += e.getAsJsonObject().get("average_score").getAsDouble();
        }
        for (int i = 0; i < 5; i++) {
            avg.addProperty("company_question_" + names[i], count == 0 ? 0 : sums[i] / count);
        }
        avg.addProperty("company_average_score", count == 0 ? 0 : total / count);
        if (server != null) {
            server.addProperty("company_average_score", count == 0 ? 0 : total / count);
            server.addProperty("count", count);
        }
        return avg;
    }

    private static StubServer.Reply saveComment(StubServer.Request r) {
        String[] names = {"one", "two", "three", "four", "five"};
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextId(list("comments")));
        comment.addProperty("companyId", r.param("companyId", ""));
        comment.addProperty("journeyId", r.param("journeyId", ""));
        comment.addProperty("obtUserName", r.param("obtUserName", ""));
        comment.addProperty("createTime", "2026-12-13 10:00");
        for (int i = 0; i < 5; i++) {
            String score = r.param("question_" + (i + 1), "0");
            if ("0".equals(score)) {
                return outcome(0, "请为每一项评分");
            }
            comment.addProperty("question_" + names[i], Integer.parseInt(score));
        }
        comment.addProperty("average_score", Double.parseDouble(r.param("average_score", "0")));
        comment.addProperty("feedBack", r.param("feedback", ""));
        list("comments").add(comment);
        JsonObject journey = find(list("air"), "id", r.param("journeyId"));
        if (journey != null) {
            journey.addProperty("journey_comment", 1);
        }
        average(r.param("companyId"));
        return ok("评价成功");
    }

    // ------------------------------------------------------------------ cities and orders

    private static StubServer.Reply cities(String key, String name) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(key)) {
            if (name == null || name.isEmpty() || str(e, "city_name").contains(name)
                    || str(e, "city_pinyin").toLowerCase().startsWith(name.toLowerCase())) {
                out.add(e);
            }
        }
        if (out.size() == 0) {
            JsonObject reply = new JsonObject();
            reply.add("CommonModel", status(1, "没有找到该城市"));
            return StubServer.Reply.json(reply);
        }
        return model("CommonModel", out);
    }

    /** Step one of a new order: the travellers and the contact; answers the draft's id. */
    private static StubServer.Reply saveFirstPart(StubServer.Request r) {
        if (r.param("concats", "").isEmpty() || r.param("tel", "").isEmpty()) {
            return outcome(0, "请填写联系人和电话");
        }
        JsonObject draft = find(list("intlDraft"), "id", r.param("draftId"));
        if (draft == null) {
            draft = new JsonObject();
            int id = Math.max(nextId(list("intlDraft")), Math.max(nextId(list("intlRunning")),
                    Math.max(nextId(list("intlFinish")), nextId(list("intlRevoke")))));
            draft.addProperty("id", id);
            draft.addProperty("internationalSeq", "GJ202612" + String.format("%04d", id));
            draft.addProperty("state", 0);
            draft.addProperty("stateString", "草稿");
            draft.addProperty("buttonName", "修改");
            draft.addProperty("quoteWay", 1);
            draft.addProperty("appointJourneyState", 1);
            draft.addProperty("showTime", "2026-12-13 10:00");
            draft.addProperty("uploadTime", "2026-12-13 10:00");
            draft.addProperty("quoteTime", "2027-01-01 00:00:00");
            draft.add("journeyList", new JsonArray());
            draft.add("evectionMiddleList", new JsonArray());
            draft.addProperty("programmeType", 1);
            draft.addProperty("whetherRebook", 0);
            draft.addProperty("whetherReturnTicket", 0);
            draft.addProperty("daysOut", 0);
            draft.addProperty("cost", "");
            draft.addProperty("costId", 0);
            draft.addProperty("instructionNum", "");
            draft.addProperty("remarks", "");
            list("intlDraft").add(draft);
        }
        draft.addProperty("contacts", r.param("concats"));
        draft.addProperty("tel", r.param("tel"));
        draft.addProperty("email", r.param("email", ""));
        // with linked applications the travellers come as JSON [{id, evectionId}]
        draft.add("categoryPersonList", persons("staff", r.param("evectionCategoryPersons", r.param("categoryPersons", "")), "1"));
        draft.add("nonCategoryPersonList", persons("outsideStaff", r.param("evectionNonCategoryPersons", r.param("nonCategoryPersons", "")), "2"));
        if (!r.param("evection", "").isEmpty()) {
            draft.add("evectionMiddleList", JsonParser.parseString(r.param("evection")));
        }
        JsonObject wrapper = status(1, "保存成功");
        wrapper.addProperty("model", str(draft, "id"));
        JsonObject reply = new JsonObject();
        reply.add("CommonModel", wrapper);
        reply.add("commonModel", wrapper);
        return StubServer.Reply.json(reply);
    }

    /**
     * The travellers of a draft from comma-separated ids or JSON [{id, evectionId}]: flag "1" own
     * staff (personId), "2" outside travellers (internationalNonCategoryPersonId).
     */
    private static JsonArray persons(String key, String ids, String flag) {
        JsonArray picked = new JsonArray();
        if (ids.trim().startsWith("[")) {
            picked = JsonParser.parseString(ids).getAsJsonArray();
        } else {
            for (String id : ids.split(",")) {
                JsonObject one = new JsonObject();
                one.addProperty("id", id.trim());
                picked.add(one);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement p : picked) {
            JsonObject person = find(list(key), "id", str(p, "id"));
            if (person != null) {
                JsonObject copy = person.deepCopy();
                copy.addProperty("flag", flag);
                copy.addProperty("personId", "1".equals(flag) ? person.get("id").getAsInt() : 0);
                copy.addProperty("internationalNonCategoryPersonId", "2".equals(flag) ? person.get("id").getAsInt() : 0);
                if (!copy.has("infoCompleteState")) {
                    copy.addProperty("infoCompleteState", str(person, "idnumber2").isEmpty() ? 0 : 1);
                }
                if (!str(p, "evectionId").isEmpty()) {
                    copy.addProperty("evectionId", p.getAsJsonObject().get("evectionId").getAsInt());
                }
                out.add(copy);
            }
        }
        return out;
    }

    /** Adds travellers to a draft or takes them out (categoryPersonId / nonCategoryPersonId: ids). */
    private static void draftPersons(String action, StubServer.Request r) {
        JsonObject draft = find(list("intlDraft"), "id", r.param("orderlistId"));
        if (draft == null) {
            return;
        }
        boolean staff = !action.contains("NonCategory");
        String key = staff ? "categoryPersonList" : "nonCategoryPersonList";
        String ids = r.param(staff ? "categoryPersonId" : "nonCategoryPersonId", "");
        JsonArray persons = draft.has(key) ? draft.getAsJsonArray(key) : new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject there = find(persons, staff ? "personId" : "internationalNonCategoryPersonId", id.trim());
            if (there != null) {
                persons.remove(there);
            }
        }
        if (action.startsWith("append")) {
            persons.addAll(persons(staff ? "staff" : "outsideStaff", ids, staff ? "1" : "2"));
        }
        draft.add(key, persons);
    }

    /** The travellers of the linked applications (json: {"evectionId":[…], "id":[…]}). */
    private static StubServer.Reply evectionPersons(String json) {
        JsonObject query = JsonParser.parseString(json).getAsJsonObject();
        JsonArray staff = new JsonArray();
        JsonArray outside = new JsonArray();
        if (query.has("evectionId")) {
            for (JsonElement id : query.getAsJsonArray("evectionId")) {
                JsonObject evection = find(list("evections"), "id", id.getAsString());
                if (evection == null) {
                    continue;
                }
                String[][] kinds = {{"categoryPersonIds", "staff"}, {"nonCategoryPersonIds", "outsideStaff"}};
                for (String[] kind : kinds) {
                    JsonArray ids = evection.has(kind[0]) ? evection.getAsJsonArray(kind[0]) : new JsonArray();
                    for (JsonElement personId : ids) {
                        JsonObject person = find(list(kind[1]), "id", personId.getAsString());
                        if (person != null) {
                            JsonObject copy = person.deepCopy();
                            copy.addProperty("evectionId", evection.get("id").getAsInt());
                            (kind[1].equals("staff") ? staff : outside).add(copy);
                        }
                    }
                }
            }
        }
        // travellers added without an application keep their own id
        if (query.has("id")) {
            for (JsonElement id : query.getAsJsonArray("id")) {
                JsonObject person = find(list("staff"), "id", id.getAsString());
                if (person != null) {
                    staff.add(person);
                } else if ((person = find(list("outsideStaff"), "id", id.getAsString())) != null) {
                    outside.add(person);
                }
            }
        }
        JsonObject model = new JsonObject();
        model.add("categoryPersons", staff);
        model.add("nonCategoryPersons", outside);
        return model("CommonModel", model);
    }

    /** A quotation sent for approval; its approval detail shows it as being checked. */
    private static void approval(StubServer.Request r) {
        JsonObject order = find(list("intlRunning"), "id", r.param("orderlistId"));
        JsonObject approval = find(list("intlApprovals"), "international_orderlist_id", r.param("orderlistId"));
        if (approval == null) {
            approval = new JsonObject();
            approval.addProperty("id", nextId(list("intlApprovals")));
            approval.addProperty("international_orderlist_id", Integer.parseInt(r.param("orderlistId", "0")));
            list("intlApprovals").add(approval);
        }
        approval.addProperty("approval_state", 2);
        approval.addProperty("name", order == null ? "" : str(order, "contacts"));
        approval.addProperty("tel", order == null ? "" : str(order, "tel"));
        approval.addProperty("create_time", "2026-12-13 10:00");
        approval.addProperty("approval_time", "");
        approval.addProperty("remarks", "");
        approval.addProperty("internationalQuotationSchemeId", Integer.parseInt(r.param("quotationSchemeId", "0")));
        JsonArray images = new JsonArray();
        for (String url : r.param("imagUrls", "").split(",")) {
            if (!url.trim().isEmpty()) {
                images.add(url.trim());
            }
        }
        approval.add("imag_url", images);
        if (order != null) {
            order.addProperty("approvalState", 2);
        }
    }

    /** Step two (and a draft's edit): the journeys and requirements of the draft, as JSON. */
    private static StubServer.Reply saveSecondPart(String json) {
        JsonObject order = JsonParser.parseString(json).getAsJsonObject();
        // step two names the draft by id, a draft's edit by draftId
        String id = order.has("id") ? order.get("id").getAsString() : order.has("draftId") ? order.get("draftId").getAsString() : null;
        JsonObject draft = find(list("intlDraft"), "id", id);
        if (draft == null) {
            return outcome(0, "草稿不存在");
        }
        JsonArray journeys = order.has("journey") ? order.getAsJsonArray("journey") : new JsonArray();
        if (journeys.size() == 0) {
            return outcome(0, "请填写行程");
        }
        JsonArray list = new JsonArray();
        int seq = 1;
        for (JsonElement e : journeys) {
            JsonObject journey = e.getAsJsonObject().deepCopy();
            journey.addProperty("seq", seq++);
            journey.addProperty("internationalOrderlistId", draft.get("id").getAsInt());
            list.add(journey);
        }
        draft.add("journeyList", list);
        // a draft's edit sends its travellers (ids, or [{id, evectionId}] with applications)
        for (String[] kind : new String[][]{{"categoryPersons", "evectionCategoryPersons", "staff", "1", "categoryPersonList"},
                {"nonCategoryPersons", "evectionNonCategoryPersons", "outsideStaff", "2", "nonCategoryPersonList"}}) {
            if (order.has(kind[1])) {
                draft.add(kind[4], persons(kind[2], order.get(kind[1]).toString(), kind[3]));
            } else if (order.has(kind[0])) {
                draft.add(kind[4], persons(kind[2], order.get(kind[0]).getAsString(), kind[3]));
            }
        }
        if (order.has("evection")) {
            draft.add("evectionMiddleList", order.get("evection"));
        }
        for (String key : new String[]{"cost", "costId", "instructionNum", "daysOut", "programmeType", "whetherRebook",
                "whetherRebookContent", "whetherReturnTicket", "whetherReturnTicketContent", "remarks",
                "appointJourneyState", "contacts", "tel", "email", "luggageTransportationState",
                "luggageTransportationContent", "needChangeState", "needChangeContent"}) {
            if (order.has(key)) {
                draft.add(key, order.get(key));
            }
        }
        draft.addProperty("firstDepartureTime", str(list.get(0), "departureTime"));
        return ok("保存成功");
    }

    /** A running order with the providers' schemes for it. */
    private static StubServer.Reply schemes(String id) {
        JsonObject order = find(list("intlRunning"), "id", id);
        if (order == null) {
            return outcome(0, "订单不存在");
        }
        JsonArray waiting = new JsonArray();
        JsonObject selected = null;
        for (JsonElement e : list("intlSchemes")) {
            if (str(e, "orderlistId").equals(id)) {
                if ("1".equals(str(e, "schemeUsed"))) {
                    selected = e.getAsJsonObject();
                } else {
                    waiting.add(e);
                }
            }
        }
        JsonObject model = new JsonObject();
        model.add("runningOrderlistModel", order);
        model.add("waitSelectQuotationSchemeModelList", waiting);
        if (selected != null) {
            model.add("selectedQuotationScheme", selected);
        }
        model.add("unQuotationCompanyOrderlistModel", new JsonArray());
        return model("CommonModel", model);
    }

    private static StubServer.Reply orderView(String key, String id) {
        JsonObject order = find(list(key), "id", id);
        if (order == null) {
            return outcome(0, "订单不存在");
        }
        return model("CommonModel", order);
    }

    private static StubServer.Reply move(String from, String to, String id, String text) {
        JsonObject order = find(list(from), "id", id);
        if (order == null) {
            return outcome(0, "订单不存在");
        }
        list(from).remove(order);
        list(to).add(order);
        return ok(text);
    }

    private static StubServer.Reply copyToDraft(String id) {
        JsonObject order = find(list("intlRunning"), "id", id);
        if (order == null) {
            order = find(list("intlFinish"), "id", id);
        }
        if (order == null) {
            order = find(list("intlRevoke"), "id", id);
        }
        if (order == null) {
            return outcome(0, "订单不存在");
        }
        JsonObject copy = order.deepCopy();
        int next = Math.max(nextId(list("intlDraft")), Math.max(nextId(list("intlRunning")),
                Math.max(nextId(list("intlFinish")), nextId(list("intlRevoke")))));
        copy.addProperty("id", next);
        // a draft of its own: its own number and the drafts' button
        copy.addProperty("internationalSeq", "GJ202612" + String.format("%04d", next));
        copy.addProperty("buttonName", "修改");
        copy.addProperty("state", 0);
        copy.addProperty("stateString", "草稿");
        list("intlDraft").add(copy);
        return ok("已复制为草稿");
    }

    /** A one-page PDF holding the given line, for the confirmation downloads. */
    static byte[] pdf(String line) {
        String text = line.replace("(", "[").replace(")", "]").replace("\\", "/");
        String stream = "BT /F1 12 Tf 40 780 Td (" + text + ") Tj ET";
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>");
        objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}

/*
 * Stand-in answers for com.melvivel's expense, reimbursement and approval paths (travel.example,
 * api.example, ... all reach this server through stubs/hosts). Replies carry the fields that the
 * screens' beans read; they are computed from the request and the store seeded from
 * stubs/data/melvivelExpense.json. What a form saves (application, claim, consume record, payee
 * card, department bill approval) is kept in the store and comes back in the lists and details;
 * agree, refuse, repeal and transmit change the approval task's state. Never a top-level "msg":
 * the client takes that key for a failed request.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MelvivelExpenseRoutes {

    private static final String PART = "melvivelExpense";

    private MelvivelExpenseRoutes() {
    }

    public static void register() {
        // approvals
        StubServer.route("/wsNewApproval/getApprovedTaskPage", r -> json(taskPage(r, "mine")));
        StubServer.route("/wsNewApproval/getApproveTaskPage", r -> json(taskPage(r, "approve")));
        StubServer.route("/wsNewApproval/getCCTaskPage", r -> json(taskPage(r, "cc")));
        StubServer.route("/wsNewApproval/getApprovalDetailView", r -> json(taskDetail(r)));
        StubServer.route("/wsNewApproval/approvalAgree", r -> json(act(r, "agree")));
        StubServer.route("/wsNewApproval/approvalRefuse", r -> json(act(r, "refuse")));
        StubServer.route("/wsNewApproval/approvalRepeal", r -> json(act(r, "repeal")));
        StubServer.route("/wsNewApproval/approvalTransmit", r -> json(act(r, "transmit")));
        StubServer.route("/wsNewApproval/getApprovalDetail", r -> json(approvalRule(r)));
        StubServer.route("/wsPerson/getHistoryPersonLists", r -> json(history(r)));
        // travel applications
        StubServer.route("/wsEvectionNew/getEvectionTypeList", r -> json(model(store().getAsJsonArray("evectionTypes"))));
        StubServer.route("/wsEvectionNew/save", r -> json(saveEvection(r)));
        StubServer.route("/wsEvection/saveEvection", r -> json(saveEvection(r)));
        StubServer.route("/wsEvectionNew/view", r -> json(evectionView(r)));
        StubServer.route("/wsEvection/getEvection", r -> json(evectionView(r)));
        StubServer.route("/wsEvectionNew/outEvection", r -> json(outEvection(r)));
        StubServer.route("/wsEvectionNew/getRelationPerson", r -> json(lowerModel(persons(r, r.param("name", "")))));
        StubServer.route("/wsEvectionNew/uploadFile", r -> json(upload(r, "/evection/")));
        StubServer.route("/wsConsume/uploadImg", r -> json(upload(r, "/consume/")));
        StubServer.route("/wsWorkingReport/getWorkingReportApplyDetail", r -> json(report(r)));
        // the reports' attachments, at the paths that their lists give
        for (JsonElement e : rows("reports")) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("workingReportAttachementsModelList")) {
                String path = a.getAsJsonObject().get("path").getAsString();
                StubServer.route(path, r -> StubServer.Reply.bytes("application/pdf", MelvivelTravelRoutes.pdf(path)));
            }
        }
        // departments, people, cost centres, budgets
        StubServer.route("/wsDept/getDeptSelfAndRelationDeptList", r -> json(model(store().getAsJsonArray("depts"))));
        StubServer.route("/wsDeptBillCategory/getRelationDept", r -> json(model(store().getAsJsonArray("depts"))));
        StubServer.route("/wsCompany/getCategoryCompanyList", r -> json(model(store().getAsJsonArray("companies"))));
        StubServer.route("/wsCategory/getDeptPage", r -> json(wrap("page", page(r, deptRows()))));
        StubServer.route("/wsDept/getPersonPage", r -> json(wrap("page", page(r, personRows(r)))));
        StubServer.route("/wsConsume/getDeptAgentPeople", r -> json(lowerModel(persons(r, r.param("personName", "")))));
        StubServer.route("/wsReimburseEvection/financiaList", r -> json(financeStaff(r)));
        StubServer.route("/wsCostCenter/getCostCenterList", r -> json(wrap("page", page(r,
                filter(store().getAsJsonArray("costCenters"), "costName", r.param("costName", ""))))));
        StubServer.route("/wsCostControlCenter/list", r -> json(model(costTree(r))));
        StubServer.route("/wsDept/getSpecifiedDeptCost", r -> json(specifiedDeptCost(r)));
        // the cost centre under the name each journey's detail reads it
        StubServer.route("/wsJourney/changeCost", r -> {
            setField("journeys", r.param("journeyId"), "cost", r.param("cost"));
            return json(setField("journeys", r.param("journeyId"), "costcenter_name", r.param("cost")));
        });
        StubServer.route("/wsTrain/updateCost", r -> {
            setField("trainJourneys", r.param("trainJourneyId"), "cost", r.param("cost"));
            return json(setField("trainJourneys", r.param("trainJourneyId"), "costCenter1", r.param("cost")));
        });
        StubServer.route("/wsCommon/updateJourneyCost", r -> {
            boolean hotel = "3".equals(r.param("type"));
            setField(hotel ? "hotelJourneys" : "carJourneys", r.param("journeyId"), "cost", r.param("costName"));
            return json(setField(hotel ? "hotelJourneys" : "carJourneys", r.param("journeyId"),
                    hotel ? "costName" : "costCenter", r.param("costName")));
        });
        // consume records and claims
        StubServer.route("/wsConsume/getConsumeList", r -> json(model(store().getAsJsonArray("consumeTypes"))));
        StubServer.route("/wsConsume/findConsumePage", r -> json(wrap("page", page(r, consumes(r, "expense_id")))));
        StubServer.route("/wsReimburseEvection/getConsumePage", r -> json(wrap("page", page(r, consumes(r, "expenseId")))));
        StubServer.route("/wsConsume/getUnReimburseConsume", r -> json(unReimbursed(r)));
        StubServer.route("/wsConsume/save", r -> json(saveConsume(r, null)));
        StubServer.route("/wsConsume/update", r -> json(saveConsume(r, r.param("id"))));
        StubServer.route("/wsConsume/detail", r -> json(consumeDetail(r)));
        StubServer.route("/wsReimburseEvection/toAdd", r -> json(toAdd(r)));
        StubServer.route("/wsReimburseEvection/getEvectionPage", r -> json(wrap("page", page(r, passedEvections(r)))));
        StubServer.route("/wsReimburseEvection/save", r -> json(saveReimburse(r)));
        StubServer.route("/wsReimburseEvection/view", r -> json(reimburseView(r)));
        StubServer.route("/wsReimburseEvection/financiaChange", r -> json(financeChange(r)));
        // payee cards
        StubServer.route("/wsCardManagement/getList", r -> json(wrap("commonPage", page(r, cards(r)))));
        StubServer.route("/wsCardManagement/view", r -> json(cardView(r)));
        StubServer.route("/wsCardManagement/save", r -> json(saveCard(r, null)));
        StubServer.route("/wsCardManagement/update", r -> json(saveCard(r, r.param("id"))));
        StubServer.route("/wsCardManagement/delete", r -> json(deleteCard(r)));
        StubServer.route("/wsCardManagement/updateDefaultOption", r -> json(defaultCard(r)));
        // expense management, tickets and company bills
        StubServer.route("/wsJourney/getCategoryJourneyList", r -> json(wrap("page", page(r, journeys(r)))));
        StubServer.route("/wsTrain/getCategoryTrainJourneyList", r -> json(wrap("page", page(r, trains(r)))));
        StubServer.route("/wsHotel/hotelRoomOrderExpensePage", r -> json(wrap("commonPage", page(r, models("hotelJourneys", r,
                "residentName", "hotelName", "tcOrderNo")))));
        StubServer.route("/wsCar/carJourneyExpensePage", r -> json(wrap("commonPage", page(r, models("carJourneys", r, "personName", "orderNo")))));
        // the travel part answers these on the same shared journey tables when it is present
        if (!present("stubserver.MelvivelTravelRoutes")) {
            StubServer.route("/wsJourney/getList", r -> json(wrap("page", page(r, rows("journeys")))));
            StubServer.route("/wsTrain/getTrainJourneyPage", r -> json(wrap("page", page(r, rows("trainJourneys")))));
            StubServer.route("/wsJourney/getJourney", r -> json(journeyDetail(r)));
            StubServer.route("/wsJourney/expenseJourney", r -> json(setField("journeys", r.param("journeyId"), "journey_expense_state", 1)));
            StubServer.route("/wsJourney/cancelExpenseJourney", r -> json(setField("journeys", r.param("journeyId"), "journey_expense_state", 0)));
        }
        StubServer.route("/wsExpense/getOrderlistByTicketNo", r -> json(ordersByTicket(r)));
        StubServer.route("/wsExpense/getExpenseById", r -> json(expenseById(r)));
        StubServer.route("/wsExpense/saveExpense", r -> json(saveExpense(r, r.param("expenseTicketNo", ""))));
        StubServer.route("/wsExpense/batchSaveExpense", r -> json(saveExpense(r, r.param("expenseTicketNos", ""))));
        StubServer.route("/wsBillcategory/getBillcategoryPage", r -> json(wrap("page", page(r, bills(r)))));
        StubServer.route("/wsBillcategory/getBillcategoryModel", r -> json(billModel(r)));
        StubServer.route("/wsBillcategory/toPayBillCategory", r -> json(payBill(r)));
        StubServer.route("/wsOrderlist/getList", r -> json(wrap("page", page(r, billOrders(r)))));
        StubServer.route("/wsOrderlist/getOrderModel", r -> json(orderModel(r)));
        StubServer.route("/wsOrderlist/orderMarkException", r -> json(setField("deptBillOrders", r.param("orderId"), "expenseExceptionState", 1)));
        StubServer.route("/wsOrderlist/orderRecover", r -> json(setField("deptBillOrders", r.param("orderId"), "expenseExceptionState", 0)));
        // department bills
        StubServer.route("/wsDeptBillCategory/getDeptBill", r -> json(wrap("page", page(r, deptBills(r)))));
        StubServer.route("/wsDeptBillCategory/getRelationDeptBill", r -> json(wrap("page", page(r, relationDeptBills(r)))));
        StubServer.route("/wsDeptBillCategory/getDeptTotalPrice", r -> json(deptTotal(r)));
        StubServer.route("/wsDeptBillCategory/getDeptBillList", r -> json(wrap("page", page(r, deptBillOrders(r)))));
        StubServer.route("/wsDeptBillCategory/getDeptBillCostList", r -> json(wrap("page", page(r, deptBillCosts(r)))));
        StubServer.route("/wsDeptBillCategory/deptBillcategoryConfirm", r -> {
            setField("deptBills", r.param("deptBillcategoryId"), "state", 1);
            setField("deptBills", r.param("deptBillcategoryId"), "confirmPrice", Double.valueOf(r.param("totalparprice", "0")));
            return json(setField("deptBills", r.param("deptBillcategoryId"), "billState", 1));
        });
        StubServer.route("/wsDeptBillCategory/saveDeptBillApproval", r -> json(saveDeptBillApproval(r)));
        StubServer.route("/wsDeptBillCategory/getDeptBillApprovalDetail", r -> json(deptBillApprovalDetail(r)));
    }

    // ---------------------------------------------------------------- store and reply helpers

    private static boolean present(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    static JsonObject store() {
        return StubServer.data(PART);
    }

    private static StubServer.Reply json(Object o) {
        return StubServer.Reply.json(o);
    }

    private static JsonArray rows(String name) {
        JsonArray a = store().getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            store().add(name, a);
        }
        return a;
    }

    private static synchronized int nextId() {
        int id = store().has("nextId") ? store().get("nextId").getAsInt() : 9000;
        store().addProperty("nextId", id + 1);
        return id;
    }

    private static JsonObject find(String name, String id) {
        for (JsonElement e : rows(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject status(int state, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("successState", state == 1);
        o.addProperty("confirmState", state == 1);
        o.addProperty("tokenRefreshState", false);
        o.addProperty("resultStr", text);
        o.addProperty("resultMsg", text);
        return o;
    }

    private static JsonObject wrap(String key, JsonObject inner) {
        JsonObject o = new JsonObject();
        o.add(key, inner);
        return o;
    }

    /** {CommonModel:{state 1, model}}. */
    private static JsonObject model(JsonElement model) {
        JsonObject inner = status(1, "操作成功");
        inner.add("model", model);
        return wrap("CommonModel", inner);
    }

    /** The same with the lower-case key that some beans read. */
    private static JsonObject lowerModel(JsonElement model) {
        JsonObject inner = status(1, "操作成功");
        inner.add("model", model);
        return wrap("commonModel", inner);
    }

    private static JsonObject ok(Object modelValue) {
        JsonObject inner = status(1, "操作成功");
        if (modelValue instanceof Number) {
            inner.addProperty("model", (Number) modelValue);
        } else if (modelValue != null) {
            inner.addProperty("model", String.valueOf(modelValue));
        }
        JsonObject o = wrap("CommonModel", inner);
        o.add("journeyModel", inner);
        return o;
    }

    private static JsonObject fail(String text) {
        JsonObject o = wrap("CommonModel", status(0, text));
        o.add("journeyModel", o.get("CommonModel"));
        return o;
    }

    private static int num(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private static double dbl(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** One page of rows: {state, tokenRefreshState, totalPage, totalRow, pageNum, pageSize, list}. */
    private static JsonObject page(StubServer.Request r, JsonArray all) {
        int size = Math.max(1, num(r.param("pageSize", "10"), 10));
        int pageNum = Math.max(1, num(r.param("pageNum", "1"), 1));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * size; i < Math.min(all.size(), pageNum * size); i++) {
            list.add(all.get(i));
        }
        JsonObject o = status(1, "");
        o.addProperty("result", true);
        o.addProperty("pageNum", pageNum);
        o.addProperty("pageSize", size);
        o.addProperty("totalRow", all.size());
        o.addProperty("totalPage", (all.size() + size - 1) / size);
        o.add("list", list);
        return o;
    }

    private static JsonArray filter(JsonArray all, String field, String contains) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (contains.isEmpty() || (o.has(field) && o.get(field).getAsString().contains(contains))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Rows whose field equals the wanted state; an empty or negative state means all. */
    private static JsonArray byState(JsonArray all, String field, String state) {
        if (state.isEmpty() || state.startsWith("-")) {
            return all;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(state)) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject setField(String table, String id, String field, Object value) {
        JsonObject row = find(table, id == null ? "" : id);
        if (row == null) {
            return fail("记录不存在");
        }
        if (value instanceof Number) {
            row.addProperty(field, (Number) value);
        } else {
            row.addProperty(field, String.valueOf(value));
        }
        return ok(row.get("id").getAsInt());
    }

    private static JsonObject person(String id) {
        return find("persons", id == null ? "" : id.trim());
    }

    private static String personName(String id) {
        JsonObject p = person(id);
        return p == null ? "" : p.get("name").getAsString();
    }

    /** The people of the caller's group (the steel group's are not the others') whose name holds the text. */
    private static JsonArray persons(StubServer.Request r, String nameContains) {
        JsonObject me = person(loginPerson(r));
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(rows("persons"), "name", nameContains)) {
            if (me == null || e.getAsJsonObject().get("categoryId").equals(me.get("categoryId"))) {
                out.add(e);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- approvals

    /**
     * An approval task: {id, approvalTypeId (2 claim, 3 department bill, 4 travel application,
     * 5 report), completeState (0 running, 1 passed, 2 revoked, 3 refused), personId, personName,
     * createTime, approvalTaskInfo, businessId, nodes:[{personId, operateState (0 waiting,
     * 1 to act, 2 agreed, 3 refused, 5 handed on), approvalAdvise, operateTime, flow}], cc:[personId]}.
     * Nodes one after the other with the same flow are one countersign node (会签): each of them acts.
     */
    private static JsonObject taskPage(StubServer.Request r, String which) {
        String me = r.param("personId", "");
        String type = r.param("approvalApplyType", ""); // "0": every kind
        String state = r.param("approvalState", "");
        String doneOrPending = r.param("approvalType", "1");
        String text = r.param("approvaTaskCondition", "");
        JsonArray hits = new JsonArray();
        int pending = 0;
        int cc = 0;
        for (int i = rows("tasks").size() - 1; i >= 0; i--) {
            JsonObject t = rows("tasks").get(i).getAsJsonObject();
            boolean toAct = actingNode(t, me) != null && t.get("completeState").getAsInt() == 0;
            if (toAct) {
                pending++;
            }
            if (contains(t.getAsJsonArray("cc"), me)) {
                cc++;
            }
            boolean take;
            if ("mine".equals(which)) {
                take = t.get("personId").getAsString().equals(me);
            } else if ("approve".equals(which)) {
                take = "1".equals(doneOrPending) ? toAct : acted(t, me);
            } else {
                take = contains(t.getAsJsonArray("cc"), me);
            }
            if (take && !"approve".equals(which)) {
                take = (type.isEmpty() || type.equals("0") || type.startsWith("-") || type.equals(t.get("approvalTypeId").getAsString()))
                        && (state.isEmpty() || state.startsWith("-") || state.equals(t.get("completeState").getAsString()));
            }
            if (take && !text.isEmpty()) {
                take = t.get("approvalTaskInfo").getAsString().contains(text) || t.get("personName").getAsString().contains(text);
            }
            if (take) {
                hits.add(taskView(t));
            }
        }
        JsonObject p = page(r, hits);
        p.addProperty("numOfApprovalTask", pending);
        p.addProperty("numOfCCTask", cc);
        return p;
    }

    private static boolean contains(JsonArray ids, String id) {
        if (ids != null) {
            for (JsonElement e : ids) {
                if (e.getAsString().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject actingNode(JsonObject task, String me) {
        for (JsonElement e : task.getAsJsonArray("nodes")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("personId").getAsString().equals(me) && n.get("operateState").getAsInt() == 1) {
                return n;
            }
        }
        return null;
    }

    private static boolean acted(JsonObject task, String me) {
        for (JsonElement e : task.getAsJsonArray("nodes")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("personId").getAsString().equals(me) && n.get("operateState").getAsInt() >= 2) {
                return true;
            }
        }
        return false;
    }

    private static final String[] STATE_NAMES = {"审批中", "已通过", "已撤回", "已驳回"};
    private static final String[] TYPE_NAMES = {"", "", "报销单", "部门账单", "出差申请", "出差报告"};

    /** The task as the list and detail beans read it (AvicCarShenPiTaskDetailBean.SubTaskBean). */
    private static JsonObject taskView(JsonObject t) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "approvalTypeId", "completeState", "personId", "personName", "createTime",
                "approvalTaskInfo", "isRead"}) {
            v.add(k, t.get(k));
        }
        int complete = t.get("completeState").getAsInt();
        v.addProperty("approvalTaskNo", "SP" + t.get("id").getAsString());
        v.addProperty("approvalTypeName", TYPE_NAMES[t.get("approvalTypeId").getAsInt()]);
        v.addProperty("completeStateName", STATE_NAMES[complete]);
        v.addProperty("categoryId", 1);
        v.addProperty("overTime", t.has("overTime") ? t.get("overTime").getAsString() : "");
        JsonArray ccList = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("cc")) {
            JsonObject c = new JsonObject();
            c.addProperty("id", e.getAsInt());
            c.addProperty("personId", e.getAsInt());
            c.addProperty("name", personName(e.getAsString()));
            c.addProperty("personName", personName(e.getAsString()));
            ccList.add(c);
        }
        v.add("ccPersonList", ccList);
        JsonArray flows = new JsonArray();
        JsonObject current = null;
        JsonObject acted = null;
        int seq = 0;
        JsonArray nodes = t.getAsJsonArray("nodes");
        for (int i = 0; i < nodes.size(); ) {
            List<JsonObject> group = new ArrayList<>();
            do {
                group.add(nodes.get(i++).getAsJsonObject());
            } while (i < nodes.size() && group.get(0).has("flow")
                    && group.get(0).get("flow").equals(nodes.get(i).getAsJsonObject().get("flow")));
            int op = groupState(group);
            JsonObject flow = flowView(t, group, op, ++seq);
            flows.add(flow);
            if (current == null && op == 1) {
                current = flow;
            }
            if (op >= 2) {
                acted = flow;
            }
        }
        if (current == null) {
            current = acted;
        }
        v.add("processingFlowModel", current);
        v.add("newApprovalFlowList", flows);
        return v;
    }

    /** A flow node's state from its approvers': refused by one, else to act while one is, else agreed once all have. */
    private static int groupState(List<JsonObject> group) {
        for (int wanted : new int[]{3, 1, 0, 2}) {
            for (JsonObject n : group) {
                if (n.get("operateState").getAsInt() == wanted) {
                    return wanted;
                }
            }
        }
        return 5;
    }

    /**
     * A state as the app reads it, for a flow node (is_pass) and for each of its approvers (operateState, the
     * approver list's AvicCarShenPiPersonAdapter): 1 in progress, 2 refused, 3 agreed, 5 handed on.
     */
    private static int appState(int op) {
        return op == 2 ? 3 : op == 3 ? 2 : op == 1 || op == 5 ? op : 0;
    }

    private static JsonObject flowView(JsonObject t, List<JsonObject> group, int op, int seq) {
        JsonObject n = group.get(0);
        JsonObject last = n;
        String ids = "";
        String names = "";
        int agreed = 0;
        JsonArray people = new JsonArray();
        for (JsonObject member : group) {
            String id = member.get("personId").getAsString();
            ids += (ids.isEmpty() ? "" : ",") + id;
            names += (names.isEmpty() ? "" : ",") + personName(id);
            agreed += member.get("operateState").getAsInt() == 2 ? 1 : 0;
            if (member.has("operateTime")) {
                last = member;
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", member.get("personId").getAsInt());
            p.addProperty("personId", member.get("personId").getAsInt());
            p.addProperty("name", personName(id));
            p.addProperty("personName", personName(id));
            p.addProperty("operateState", appState(member.get("operateState").getAsInt()));
            p.addProperty("operateTime", member.has("operateTime") ? member.get("operateTime").getAsString() : "");
            p.addProperty("approvalAdvise", member.has("approvalAdvise") ? member.get("approvalAdvise").getAsString() : "");
            p.addProperty("approvalFlowId", seq);
            people.add(p);
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", seq);
        f.addProperty("approval_task_id", t.get("id").getAsInt());
        // 1 one approver, 2 countersign (会签)
        f.addProperty("approvalType", group.size() > 1 ? 2 : 1);
        f.addProperty("approval_type", group.size() > 1 ? 2 : 1);
        // business type 2: a finance node (its approver is finance staff), else 1
        JsonObject approver = person(n.get("personId").getAsString());
        f.addProperty("approvalBusinessType", approver != null && approver.has("finance") ? 2 : 1);
        f.addProperty("nodeType", 1);
        f.addProperty("sequence_no", seq);
        f.addProperty("is_approving", op == 1 ? 1 : 0);
        f.addProperty("is_pass", appState(op));
        f.addProperty("approve_person_name", names);
        f.addProperty("approved_person_name", names);
        f.addProperty("approval_advise", last.has("approvalAdvise") ? last.get("approvalAdvise").getAsString() : "");
        f.addProperty("approving_time", last.has("operateTime") ? last.get("operateTime").getAsString() : "");
        f.addProperty("create_time", t.get("createTime").getAsString());
        f.addProperty("over_time", last.has("operateTime") ? last.get("operateTime").getAsString() : "");
        f.addProperty("personIdsStr", ids);
        f.addProperty("approval_person_amount", group.size());
        f.addProperty("pass_amount", agreed);
        f.add("approvalFlowApprovalPersonModelList", people);
        return f;
    }

    private static JsonObject taskDetail(StubServer.Request r) {
        JsonObject t = find("tasks", r.param("approvalTaskId", ""));
        if (t == null) {
            return status(0, "审批单不存在");
        }
        t.addProperty("isRead", 1);
        JsonObject o = status(1, "操作成功");
        o.add("model", taskView(t));
        return o;
    }

    /** agree / refuse / repeal / transmit (to the chosen person) on a task; the next node becomes the one to act. */
    private static synchronized JsonObject act(StubServer.Request r, String action) {
        JsonObject t = find("tasks", r.param("approvalTaskId", ""));
        String me = r.param("personId", "");
        if (t == null) {
            return fail("审批单不存在");
        }
        if (t.get("completeState").getAsInt() != 0) {
            return fail("该审批单已结束");
        }
        if ("repeal".equals(action)) {
            if (!t.get("personId").getAsString().equals(me)) {
                return fail("只有申请人可以撤回");
            }
            t.addProperty("completeState", 2);
            closeBusiness(t);
            return ok(t.get("id").getAsInt());
        }
        JsonObject node = actingNode(t, me);
        if (node == null) {
            return fail("当前不是您审批");
        }
        node.addProperty("approvalAdvise", r.param("approvalAdvise", ""));
        node.addProperty("operateTime", now());
        if ("transmit".equals(action)) {
            String to = r.param("transmitPersonId", r.param("transmit_person_ids", "")).split(",")[0].trim();
            if (to.isEmpty() || person(to) == null) {
                return fail("请选择转交人");
            }
            if (to.equals(me)) {
                return fail("不能转交给自己");
            }
            // the hand-off stays in the flow; the chosen person's node right after it acts now
            node.addProperty("operateState", 5);
            JsonObject next = new JsonObject();
            next.addProperty("personId", num(to, 0));
            next.addProperty("operateState", 1);
            if (node.has("flow")) {
                next.add("flow", node.get("flow"));
            }
            JsonArray nodes = t.getAsJsonArray("nodes");
            JsonArray reordered = new JsonArray();
            for (JsonElement e : nodes) {
                reordered.add(e);
                if (e == node) {
                    reordered.add(next);
                }
            }
            t.add("nodes", reordered);
            return ok(t.get("id").getAsInt());
        }
        if ("refuse".equals(action)) {
            node.addProperty("operateState", 3);
            t.addProperty("completeState", 3);
            t.addProperty("overTime", now());
            closeBusiness(t);
            return ok(t.get("id").getAsInt());
        }
        node.addProperty("operateState", 2);
        JsonArray nodes = t.getAsJsonArray("nodes");
        JsonElement next = null;
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("operateState").getAsInt() == 1) {
                return ok(t.get("id").getAsInt()); // the countersign waits for the others
            }
            if (next == null && n.get("operateState").getAsInt() == 0) {
                next = e;
            }
        }
        if (next != null) {
            // the next node to act, with the rest of its countersign
            for (JsonElement e : nodes) {
                JsonObject n = e.getAsJsonObject();
                if (e == next || n.get("operateState").getAsInt() == 0 && n.has("flow") && n.get("flow").equals(next.getAsJsonObject().get("flow"))) {
                    n.addProperty("operateState", 1);
                }
            }
            return ok(t.get("id").getAsInt());
        }
        t.addProperty("completeState", 1);
        t.addProperty("overTime", now());
        closeBusiness(t);
        return ok(t.get("id").getAsInt());
    }

    /** Carries a finished task's outcome to what it was about. */
    private static void closeBusiness(JsonObject t) {
        int complete = t.get("completeState").getAsInt();
        String business = t.get("businessId").getAsString();
        int type = t.get("approvalTypeId").getAsInt();
        if (type == 4) {
            JsonObject evection = find("evections", business);
            if (evection != null) {
                evection.addProperty("approvalState", complete);
            }
        } else if (type == 2) {
            JsonObject claim = find("reimburses", business);
            if (claim != null) {
                for (JsonElement e : idList(claim.get("consumeIds").getAsString())) {
                    JsonObject c = find("consumes", e.getAsString());
                    if (c != null) {
                        // reimburse state 0 open, 1 claimed, 2 being claimed
                        c.addProperty("reimburseState", complete == 1 ? 1 : 0);
                    }
                }
                // a passed claim has its journeys expensed; a refused or revoked one lets them go
                for (JsonElement e : idList(str(claim, "journeyIds"))) {
                    JsonObject j = find("journeys", e.getAsString());
                    if (j != null) {
                        j.addProperty("journey_expense_state", complete == 1 ? 1 : 0);
                        j.addProperty("reimburse_evection_id", complete == 1 ? claim.get("id").getAsInt() : 0);
                    }
                }
                for (JsonElement e : idList(str(claim, "trainJourneyIds"))) {
                    JsonObject j = find("trainJourneys", e.getAsString());
                    if (j != null) {
                        j.addProperty("expenseState", complete == 1 ? 2 : 0);
                        if (complete != 1) {
                            j.remove("reimburseId");
                            j.remove("reimburse_id");
                        }
                    }
                }
            }
        } else if (type == 3) {
            for (JsonElement e : rows("deptBills")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("approval_task_id").getAsString().equals(t.get("id").getAsString())) {
                    // department bill approval 0 none, 1 running, 2 approved, 3 refused
                    b.addProperty("deptBillApprovalState", complete == 1 ? 2 : complete == 3 ? 3 : 0);
                }
            }
        }
    }

    /** Opens a task for a saved business record, one node per approver, the first to act. */
    private static JsonObject newTask(int typeId, String applicant, String info, int businessId,
                                      JsonArray approverIds, JsonArray ccIds) {
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId());
        t.addProperty("approvalTypeId", typeId);
        t.addProperty("completeState", 0);
        t.addProperty("personId", num(applicant, 0));
        t.addProperty("personName", personName(applicant));
        t.addProperty("createTime", now());
        t.addProperty("approvalTaskInfo", info);
        t.addProperty("isRead", 0);
        t.addProperty("businessId", businessId);
        JsonArray nodes = new JsonArray();
        for (JsonElement e : approverIds) {
            JsonObject n = new JsonObject();
            n.addProperty("personId", e.getAsInt());
            n.addProperty("operateState", nodes.size() == 0 ? 1 : 0);
            nodes.add(n);
        }
        t.add("nodes", nodes);
        t.add("cc", ccIds);
        rows("tasks").add(t);
        return t;
    }

    /**
     * The approvers that an approvalJson names: each rule node's fixed approvers, or for a
     * node that lets the applicant choose (type 3) the chosen person; hand-added approvers
     * (no flow id) follow.
     */
    private static JsonArray approvers(JsonObject approvalJson) {
        JsonArray out = new JsonArray();
        JsonArray details = approvalJson != null && approvalJson.has("approvalDetailJsonStr")
                && approvalJson.get("approvalDetailJsonStr").isJsonArray()
                ? approvalJson.getAsJsonArray("approvalDetailJsonStr") : new JsonArray();
        String ruleId = approvalJson != null && approvalJson.has("approvalRuleId") && !approvalJson.get("approvalRuleId").isJsonNull()
                ? approvalJson.get("approvalRuleId").getAsString() : "";
        JsonObject rule = find("approvalRules", ruleId);
        if (rule != null) {
            for (JsonElement e : rule.getAsJsonArray("nodes")) {
                JsonObject node = e.getAsJsonObject();
                boolean chosen = false;
                for (JsonElement d : details) {
                    JsonObject detail = d.getAsJsonObject();
                    if (detail.has("approvalFlowId") && !detail.get("approvalFlowId").isJsonNull()
                            && detail.get("approvalFlowId").getAsString().equals(node.get("id").getAsString())) {
                        out.add(num(detail.get("approvePersonId").getAsString(), 0));
                        chosen = true;
                    }
                }
                if (!chosen && node.get("flow_nodes_type").getAsInt() != 3) {
                    for (JsonElement p : node.getAsJsonArray("personIds")) {
                        out.add(p.getAsInt());
                    }
                }
            }
        }
        for (JsonElement d : details) {
            JsonObject detail = d.getAsJsonObject();
            String flow = detail.has("approvalFlowId") && !detail.get("approvalFlowId").isJsonNull()
                    ? detail.get("approvalFlowId").getAsString() : "";
            if ((rule == null || flow.isEmpty()) && detail.has("approvePersonId")) {
                out.add(num(detail.get("approvePersonId").getAsString(), 0));
            }
        }
        return out;
    }

    private static JsonArray idList(String commaSeparated) {
        JsonArray out = new JsonArray();
        if (commaSeparated != null) {
            for (String s : commaSeparated.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(num(s, 0));
                }
            }
        }
        return out;
    }

    private static JsonObject personBean(JsonObject p, boolean canDel) {
        JsonObject o = p.deepCopy();
        o.addProperty("canDel", canDel);
        o.addProperty("isSelected", false);
        o.addProperty("operateState", 0);
        o.addProperty("state", 0);
        return o;
    }

    /** 229 getApprovalDetail: the company's approval rule for this kind of application. */
    private static JsonObject approvalRule(StubServer.Request r) {
        JsonObject rule = find("approvalRules", r.param("approvalApplyType", "4"));
        JsonObject m = new JsonObject();
        m.addProperty("deptId", num(r.param("deptId", "0"), 0));
        m.addProperty("evectionDeptId", num(r.param("evectionDeptId", "0"), 0));
        m.addProperty("additionalState", 0);
        JsonArray nodes = new JsonArray();
        if (rule != null) {
            m.addProperty("approvalRuleId", rule.get("id").getAsInt());
            for (JsonElement e : rule.getAsJsonArray("nodes")) {
                JsonObject n = e.getAsJsonObject();
                JsonObject node = new JsonObject();
                node.add("id", n.get("id"));
                node.add("flow_nodes_type", n.get("flow_nodes_type"));
                node.addProperty("sequence_no", nodes.size() + 1);
                node.addProperty("approval_person_type", 1);
                JsonArray people = new JsonArray();
                for (JsonElement p : n.getAsJsonArray("personIds")) {
                    JsonObject bean = person(p.getAsString());
                    if (bean != null) {
                        people.add(personBean(bean, false));
                    }
                }
                node.add("personModelList", people);
                nodes.add(node);
            }
        }
        m.add("simpleApprovalFlowModelList", nodes);
        JsonArray cc = new JsonArray();
        m.add("ccPersonModelList", cc);
        JsonObject o = status(1, "操作成功");
        o.add("model", m);
        return o;
    }

    /** 157: the approvers and cc people this person chose before. */
    private static JsonObject history(StubServer.Request r) {
        JsonObject m = new JsonObject();
        m.addProperty("approvalRuleState", rows("approvalRules").size() == 0 ? 0 : 1);
        m.addProperty("additionalState", 0);
        JsonArray wf = new JsonArray();
        JsonArray cashier = new JsonArray();
        JsonArray cc = new JsonArray();
        String me = r.param("personId", "");
        for (int i = rows("tasks").size() - 1; i >= 0; i--) {
            JsonObject t = rows("tasks").get(i).getAsJsonObject();
            if (t.get("personId").getAsString().equals(me)) {
                for (JsonElement e : t.getAsJsonArray("nodes")) {
                    addNamed(wf, e.getAsJsonObject().get("personId").getAsString());
                }
                for (JsonElement e : t.getAsJsonArray("cc")) {
                    addNamed(cc, e.getAsString());
                }
            }
        }
        for (JsonElement e : rows("persons")) {
            if (e.getAsJsonObject().has("finance")) {
                addNamed(cashier, e.getAsJsonObject().get("id").getAsString());
            }
        }
        m.add("wfPersonModelList", wf);
        m.add("cashierPersonModelList", cashier);
        m.add("ccPersonModelList", cc);
        return model(m);
    }

    private static void addNamed(JsonArray into, String id) {
        for (JsonElement e : into) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return;
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", num(id, 0));
        p.addProperty("name", personName(id));
        into.add(p);
    }

    // ---------------------------------------------------------------- travel applications

    private static synchronized JsonObject saveEvection(StubServer.Request r) {
        String raw = r.param("evectionNewModel", r.param("evectionModel", ""));
        if (raw.isEmpty()) {
            return fail("参数错误");
        }
        JsonObject posted = JsonParser.parseString(raw).getAsJsonObject();
        // the new form posts {evectionNewModel, approvalJson, ccPersonIds}; the older one
        // {evectionModel:{..., wfPersonIds, ccPersonIds, dept_id}}
        JsonObject m = posted.has("evectionNewModel") ? posted.getAsJsonObject("evectionNewModel")
                : posted.has("evectionModel") ? posted.getAsJsonObject("evectionModel") : posted;
        String applicant = m.has("person_id") ? m.get("person_id").getAsString() : "";
        JsonObject applicantBean = person(applicant);
        if (applicantBean == null) {
            JsonObject byLogin = find("logins", r.param("obtUserName", ""));
            applicant = byLogin == null ? applicant : byLogin.get("personId").getAsString();
            applicantBean = person(applicant);
        }
        String reason = m.has("evection_reason") ? m.get("evection_reason").getAsString() : "";
        if (reason.isEmpty()) {
            return fail("请填写出差事由");
        }
        JsonArray approverIds = approvers(posted.has("approvalJson") ? posted.getAsJsonObject("approvalJson") : null);
        approverIds.addAll(listed(m, "wfPersonIds", "wfIds"));
        if (approverIds.size() == 0) {
            return fail("请选择审批人");
        }
        JsonArray cc = listed(posted, "ccPersonIds", "ccIds");
        cc.addAll(listed(m, "ccPersonIds", "ccIds"));
        JsonObject ev = new JsonObject();
        int id = nextId();
        ev.addProperty("id", id);
        ev.addProperty("evection_reason", reason);
        ev.addProperty("evection_remarks", str(m, "evection_remarks"));
        ev.addProperty("evection_day", num(str(m, "evection_day"), 0));
        ev.addProperty("create_time", now());
        ev.addProperty("create_id", num(applicant, 0));
        ev.addProperty("person_name", applicantBean == null ? "" : applicantBean.get("name").getAsString());
        ev.addProperty("dept_name", applicantBean == null ? "" : applicantBean.get("deptName").getAsString());
        ev.addProperty("category_name", "演示公司");
        ev.addProperty("cost", str(m, "cost"));
        ev.addProperty("cost_list_name", str(m, "cost_list_name"));
        ev.addProperty("cost_tree_name", str(m, "cost_tree_name"));
        ev.addProperty("category_cost_type", m.has("category_cost_type") ? m.get("category_cost_type").getAsInt() : 0);
        for (int i = 1; i <= 5; i++) {
            ev.addProperty("costcontrolcenter_name" + i, str(m, "costcontrolcenter_name" + i));
        }
        int deptId = num(str(m, "evection_dept_id").isEmpty() ? str(m, "dept_id") : str(m, "evection_dept_id"), 0);
        ev.addProperty("evection_dept_id", deptId);
        JsonObject dept = find("depts", String.valueOf(deptId));
        ev.addProperty("evection_dept_name", dept == null ? "" : dept.get("name").getAsString());
        int typeId = m.has("evection_type_id") ? m.get("evection_type_id").getAsInt() : 0;
        ev.addProperty("evection_type_id", typeId);
        JsonObject type = find("evectionTypes", String.valueOf(typeId));
        ev.addProperty("evection_type_name", type == null ? "" : type.get("evectionTypeName").getAsString());
        ev.addProperty("peerPerson", names(peerIds(m)));
        ev.addProperty("colleague", str(m, "colleague"));
        ev.addProperty("is_out", 0);
        ev.addProperty("approvalState", 0);
        JsonArray journeys = new JsonArray();
        if (m.has("journeyList") && m.get("journeyList").isJsonArray()) {
            for (JsonElement e : m.getAsJsonArray("journeyList")) {
                JsonObject j = e.getAsJsonObject().deepCopy();
                j.addProperty("id", nextId());
                journeys.add(j);
            }
        }
        ev.add("journeyList", journeys);
        JsonArray files = new JsonArray();
        if (m.has("evectionFileList") && m.get("evectionFileList").isJsonArray()) {
            for (JsonElement e : m.getAsJsonArray("evectionFileList")) {
                JsonObject f = new JsonObject();
                f.addProperty("id", nextId());
                f.addProperty("evectionId", id);
                f.addProperty("path", e.getAsString());
                files.add(f);
            }
        }
        ev.add("evectionFileList", files);
        StringBuilder site = new StringBuilder();
        for (JsonElement e : journeys) {
            site.append(site.length() == 0 ? "" : ",").append(str(e.getAsJsonObject(), "end_city").split(",")[0]);
        }
        ev.addProperty("evectionSite", site.toString());
        String start = journeys.size() > 0 ? str(journeys.get(0).getAsJsonObject(), "start_time") : "";
        String end = journeys.size() > 0 ? str(journeys.get(journeys.size() - 1).getAsJsonObject(), "end_time") : "";
        ev.addProperty("startDate", start);
        ev.addProperty("endDate", end.isEmpty() ? start : end);
        JsonObject task = newTask(4, applicant, ev.get("person_name").getAsString() + "的出差申请：" + reason, id, approverIds, cc);
        ev.addProperty("approval_id", task.get("id").getAsInt());
        rows("evections").add(ev);
        return ok(id);
    }

    /** The ids in a posted list of {key: "id,id"} objects. */
    private static JsonArray listed(JsonObject o, String list, String key) {
        JsonArray out = new JsonArray();
        if (o.has(list) && o.get(list).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(list)) {
                out.addAll(idList(str(e.getAsJsonObject(), key)));
            }
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String peerIds(JsonObject m) {
        StringBuilder ids = new StringBuilder();
        if (m.has("peerPersonIds") && m.get("peerPersonIds").isJsonArray()) {
            for (JsonElement e : m.getAsJsonArray("peerPersonIds")) {
                ids.append(ids.length() == 0 ? "" : ",").append(str(e.getAsJsonObject(), "peerIds"));
            }
        }
        return ids.toString();
    }

    private static String names(String ids) {
        StringBuilder out = new StringBuilder();
        for (JsonElement e : idList(ids)) {
            out.append(out.length() == 0 ? "" : ",").append(personName(e.getAsString()));
        }
        return out.toString();
    }

    private static JsonObject evectionByTask(String taskId) {
        for (JsonElement e : rows("evections")) {
            JsonObject ev = e.getAsJsonObject();
            if (ev.get("approval_id").getAsString().equals(taskId) || ev.get("id").getAsString().equals(taskId)) {
                return ev;
            }
        }
        return null;
    }

    private static JsonObject evectionView(StubServer.Request r) {
        JsonObject ev = evectionByTask(r.param("approval_id", ""));
        if (ev == null) {
            return fail("申请单不存在");
        }
        JsonObject m = ev.deepCopy();
        JsonObject task = find("tasks", ev.get("approval_id").getAsString());
        m.addProperty("approval_state", task == null ? 0 : task.get("completeState").getAsInt());
        if (task != null) {
            JsonObject t = taskView(task);
            JsonArray flows = new JsonArray();
            for (JsonElement f : t.getAsJsonArray("newApprovalFlowList")) {
                flows.add(f);
            }
            t.add("approvalFlowList", flows);
            t.addProperty("processingPersonName", "");
            m.add("approvalTask", t);
        }
        return model(m);
    }

    private static JsonObject outEvection(StubServer.Request r) {
        JsonObject ev = find("evections", r.param("evectionId", ""));
        if (ev == null) {
            return fail("申请单不存在");
        }
        ev.addProperty("is_out", 1);
        // the void reply's model is read as an object (StaffCommonBean), not a number
        JsonObject m = new JsonObject();
        m.add("id", ev.get("id"));
        return model(m);
    }

    /** Approved applications that a claim can refer to (AvicCarConsumeSpBean rows). */
    private static JsonArray passedEvections(StubServer.Request r) {
        JsonArray out = new JsonArray();
        String text = r.param("queryStr", "");
        for (JsonElement e : rows("evections")) {
            JsonObject ev = e.getAsJsonObject();
            JsonObject task = find("tasks", ev.get("approval_id").getAsString());
            boolean mine = r.param("expenseId", "").isEmpty() || ev.get("create_id").getAsString().equals(r.param("expenseId"));
            if (task == null || task.get("completeState").getAsInt() != 1 || !mine
                    || ev.get("is_out").getAsInt() == 1 || !ev.get("evection_reason").getAsString().contains(text)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("id", ev.get("id"));
            row.add("approvalTaskId", ev.get("approval_id"));
            row.addProperty("approvalState", 1);
            row.add("createId", ev.get("create_id"));
            row.add("createName", ev.get("person_name"));
            row.add("createTime", ev.get("create_time"));
            row.add("evectionReason", ev.get("evection_reason"));
            row.add("evectionDay", ev.get("evection_day"));
            row.add("evectionSite", ev.get("evectionSite"));
            row.add("startDate", ev.get("startDate"));
            row.add("endDate", ev.get("endDate"));
            row.add("evectionCost", ev.get("cost"));
            row.add("evectionDeptId", ev.get("evection_dept_id"));
            row.add("evectionDeptName", ev.get("evection_dept_name"));
            row.add("categoryCostType", ev.get("category_cost_type"));
            row.add("costListName", ev.get("cost_list_name"));
            row.add("costTreeName", ev.get("cost_tree_name"));
            for (int i = 1; i <= 5; i++) {
                row.add("costcontrolcenterName" + i, ev.get("costcontrolcenter_name" + i));
            }
            row.addProperty("overTime", task.has("overTime") ? task.get("overTime").getAsString() : "");
            out.add(row);
        }
        return out;
    }

    private static JsonObject upload(StubServer.Request r, String folder) {
        // This stub ignores the uploaded file: it neither reads nor keeps the posted bytes and
        // only returns a new path built from the next id, whereas the real upload service receives
        // and stores the file it is sent.
        String path = "/upload" + folder + nextId() + ".jpg";
        JsonObject inner = status(1, "上传成功");
        inner.addProperty("model", path);
        return wrap("CommonModel", inner);
    }

    /** 244: a travel report task (type 5) with its attachments. */
    private static JsonObject report(StubServer.Request r) {
        for (JsonElement e : rows("reports")) {
            JsonObject rep = e.getAsJsonObject();
            if (rep.get("approvalTaskId").getAsString().equals(r.param("approvalTaskId", ""))) {
                return model(rep);
            }
        }
        return fail("报告不存在");
    }

    // ---------------------------------------------------------------- departments and cost

    private static JsonArray deptRows() {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows("depts")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", d.get("id"));
            row.add("name", d.get("name"));
            row.add("deptId", d.get("id"));
            row.add("deptName", d.get("name"));
            out.add(row);
        }
        return out;
    }

    private static JsonArray personRows(StubServer.Request r) {
        String dept = r.param("deptId", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : persons(r, r.param("personName", ""))) {
            JsonObject p = e.getAsJsonObject();
            if (dept.isEmpty() || p.get("deptId").getAsString().equals(dept)) {
                out.add(p);
            }
        }
        return out;
    }

    private static JsonObject financeStaff(StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(rows("persons"), "name", r.param("personName", ""))) {
            if (e.getAsJsonObject().has("finance")) {
                out.add(e);
            }
        }
        JsonObject inner = status(1, "操作成功");
        inner.add("model", out);
        JsonObject o = wrap("commonModel", inner);
        o.add("CommonModel", inner);
        return o;
    }

    /** The budget tree, one level: the children of parentId (or of the named parent). */
    private static JsonArray costTree(StubServer.Request r) {
        String parent = r.param("parentId", "");
        String parentName = r.param("parentName", "");
        if (parent.isEmpty() && !parentName.isEmpty()) {
            for (JsonElement e : rows("costTree")) {
                if (e.getAsJsonObject().get("name").getAsString().equals(parentName)) {
                    parent = e.getAsJsonObject().get("id").getAsString();
                }
            }
        }
        return byState(rows("costTree"), "parentId", parent.isEmpty() ? "0" : parent);
    }

    private static JsonObject specifiedDeptCost(StubServer.Request r) {
        JsonObject type = find("evectionTypes", r.param("evectionTypeId", ""));
        JsonObject m = new JsonObject();
        if (type != null && type.get("isGetSpecifiedDept").getAsInt() == 1) {
            JsonObject dept = rows("depts").get(0).getAsJsonObject();
            m.add("deptModel", dept);
            m.add("costCenterControlTree", byState(rows("costTree"), "parentId", "0"));
        }
        return model(m);
    }

    // ---------------------------------------------------------------- consume records, claims

    /** The person behind obtUserName (a sign-in name or a mobile number, both in logins). */
    private static String loginPerson(StubServer.Request r) {
        String user = r.param("obtUserName", "");
        JsonObject login = find("logins", user);
        return login == null ? "" : login.get("personId").getAsString();
    }

    /** The records of the chosen staff member; with none chosen, those of the signed-in person. */
    private static JsonArray consumes(StubServer.Request r, String ownerParam) {
        String owner = r.param(ownerParam, "");
        if (owner.isEmpty() || owner.equals("-1")) {
            owner = loginPerson(r);
        }
        String type = r.param("type", "");
        String reimburse = r.param("reimburseState", "");
        String payType = r.param("payType", "");
        JsonArray out = new JsonArray();
        for (int i = rows("consumes").size() - 1; i >= 0; i--) {
            JsonObject c = rows("consumes").get(i).getAsJsonObject();
            if (c.get("expenseId").getAsString().equals(owner)
                    && (type.isEmpty() || type.equals("-1") || type.equals("0") || c.get("type").getAsString().equals(type))
                    && (reimburse.isEmpty() || reimburse.equals("-1") || c.get("reimburseState").getAsString().equals(reimburse))
                    && (payType.isEmpty() || payType.equals("-1") || c.get("payType").getAsString().equals(payType))) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject unReimbursed(StubServer.Request r) {
        int[] count = new int[3];
        double[] total = new double[3];
        for (JsonElement e : consumes(r, "expenseId")) {
            JsonObject c = e.getAsJsonObject();
            int s = Math.min(2, Math.max(0, c.get("reimburseState").getAsInt()));
            count[s]++;
            total[s] += c.get("consumePrice").getAsDouble();
        }
        JsonObject m = new JsonObject();
        m.addProperty("unReimburseCount", count[0]);
        m.addProperty("unReimburseTotalPrice", total[0]);
        m.addProperty("reimbursingCount", count[2]);
        m.addProperty("reimbursingTotalPrice", total[2]);
        m.addProperty("reimbursedCount", count[1]);
        m.addProperty("reimbursedTotalPrice", total[1]);
        return model(m);
    }

    private static synchronized JsonObject saveConsume(StubServer.Request r, String id) {
        JsonObject c = id == null ? new JsonObject() : find("consumes", id);
        if (c == null) {
            return fail("记录不存在");
        }
        if (r.param("consumePrice", "").isEmpty() || r.param("type", "").isEmpty()) {
            return fail("请填写消费类型和金额");
        }
        if (id == null) {
            c.addProperty("id", nextId());
            c.addProperty("reimburseState", 0);
            c.addProperty("canDelete", 1);
            c.addProperty("journeyId", 0);
            c.addProperty("createTime", now());
            rows("consumes").add(c);
        }
        int type = num(r.param("type"), 0);
        c.addProperty("type", type);
        JsonObject typeRow = find("consumeTypes", String.valueOf(type));
        c.addProperty("typeName", typeRow == null ? "" : typeRow.get("name").getAsString());
        c.addProperty("consumeDate", r.param("consumeDate", r.param("consumeDateStart", "")));
        c.addProperty("consumeDateStart", r.param("consumeDateStart", ""));
        c.addProperty("consumeDateEnd", r.param("consumeDateEnd", ""));
        c.addProperty("consumeCity", r.param("consumeCity", ""));
        c.addProperty("consumePrice", dbl(r.param("consumePrice")));
        c.addProperty("ticketNum", num(r.param("ticketNum", "0"), 0));
        c.addProperty("desc", r.param("desc", ""));
        c.addProperty("payType", num(r.param("payType", "1"), 1));
        c.addProperty("filePaths", r.param("filePaths", ""));
        String owner = r.param("expenseId", "");
        c.addProperty("expenseId", num(owner, 0));
        c.addProperty("expenseName", personName(owner));
        return ok(c.get("id").getAsInt());
    }

    private static JsonObject consumeDetail(StubServer.Request r) {
        JsonObject c = find("consumes", r.param("id", ""));
        if (c == null) {
            return fail("记录不存在");
        }
        JsonObject m = c.deepCopy();
        m.addProperty("canEdit", c.get("reimburseState").getAsInt() == 0 ? 1 : 0);
        m.addProperty("createName", c.get("expenseName").getAsString());
        JsonArray files = new JsonArray();
        for (String path : str(c, "filePaths").split(",")) {
            if (!path.isEmpty()) {
                JsonObject f = new JsonObject();
                f.addProperty("id", files.size() + 1);
                f.add("consumeId", c.get("id"));
                f.addProperty("filepath", path);
                files.add(f);
            }
        }
        m.add("fileList", files);
        return model(m);
    }

    /** 184: who the claim is for (expenseId, else the logged-in person) and who makes it. */
    private static JsonObject toAdd(StubServer.Request r) {
        String me = loginPerson(r);
        JsonObject creator = person(me);
        JsonObject expense = person(r.param("expenseId", me));
        JsonObject m = new JsonObject();
        m.add("creator", creator == null ? new JsonObject() : creator);
        m.add("expense", expense == null ? (creator == null ? new JsonObject() : creator) : expense);
        return lowerModel(m);
    }

    private static synchronized JsonObject saveReimburse(StubServer.Request r) {
        String expenseId = r.param("expenseId", "");
        String creator = loginPerson(r);
        creator = creator.isEmpty() ? expenseId : creator;
        JsonArray approverIds;
        String approvalJson = r.param("approvalJson", "");
        if (!approvalJson.isEmpty()) {
            approverIds = approvers(JsonParser.parseString(approvalJson).getAsJsonObject());
        } else {
            approverIds = idList(r.param("wfPersonIds", ""));
        }
        if (approverIds.size() == 0) {
            return fail("请选择审批人");
        }
        if (r.param("consumeIds", "").isEmpty() && r.param("journeyIds", "").isEmpty()
                && r.param("trainJourneyIds", "").isEmpty()) {
            return fail("请选择消费记录");
        }
        int id = nextId();
        JsonObject re = new JsonObject();
        re.addProperty("id", id);
        re.addProperty("creatorId", num(creator, 0));
        re.addProperty("expensePersonId", num(expenseId, 0));
        re.addProperty("payeeName", r.param("payeeName", ""));
        re.addProperty("payeeBankCard", r.param("payeeBankCard", ""));
        re.addProperty("payeeBankName", r.param("payeeBankName", ""));
        re.addProperty("consumeIds", r.param("consumeIds", ""));
        re.addProperty("journeyIds", r.param("journeyIds", ""));
        re.addProperty("trainJourneyIds", r.param("trainJourneyIds", ""));
        re.addProperty("evectionApprovalTaskId", r.param("evectionApprovalTaskId", ""));
        re.addProperty("evectionSite", r.param("evectionSite", ""));
        re.addProperty("startDate", r.param("startDate", ""));
        re.addProperty("endDate", r.param("endDate", ""));
        re.addProperty("evectionDay", num(r.param("evectionDay", "0"), 0));
        re.addProperty("evectionReason", r.param("evectionReason", ""));
        re.addProperty("expenseRemarker", r.param("expenseRemarker", ""));
        re.addProperty("borrowMoney", dbl(r.param("borrowMoney", "0")));
        re.addProperty("realPrice", dbl(r.param("realPrice", "0")));
        re.addProperty("totalTicketNum", num(r.param("totalTicketNum", "0"), 0));
        re.addProperty("cost", r.param("cost", ""));
        for (int i = 0; i <= 5; i++) {
            String suffix = i == 0 ? "" : String.valueOf(i);
            re.addProperty("costConrolCenterName" + suffix, r.param("costcontrolcenterName" + suffix, ""));
        }
        re.addProperty("isSecrecy", num(r.param("isSecrecy", "0"), 0));
        re.addProperty("evectionDeptId", num(r.param("evectionDeptId", "0"), 0));
        re.addProperty("allowanceTotalPrice", dbl(r.param("allowanceTotalPrice", "0")));
        re.addProperty("createTime", now());
        JsonArray cashiers = idList(r.param("cashierPersonIds", ""));
        approverIds.addAll(cashiers);
        for (JsonElement e : idList(re.get("consumeIds").getAsString())) {
            JsonObject c = find("consumes", e.getAsString());
            if (c != null) {
                c.addProperty("reimburseState", 2);
            }
        }
        // the company-paid journeys are in this claim now: the names each list and detail read
        for (JsonElement e : idList(re.get("journeyIds").getAsString())) {
            JsonObject j = find("journeys", e.getAsString());
            if (j != null) {
                j.addProperty("reimburse_evection_id", id);
                j.addProperty("reimburse_evection_person_name", personName(expenseId));
            }
        }
        for (JsonElement e : idList(re.get("trainJourneyIds").getAsString())) {
            JsonObject j = find("trainJourneys", e.getAsString());
            if (j != null) {
                j.addProperty("reimburseId", id);
                j.addProperty("reimburse_id", id);
            }
        }
        JsonObject task = newTask(2, creator, personName(expenseId) + "的报销单：" + re.get("realPrice").getAsString() + "元",
                id, approverIds, idList(r.param("ccPersonIds", "")));
        re.addProperty("approvalTaskId", task.get("id").getAsInt());
        rows("reimburses").add(re);
        return ok(id);
    }

    private static JsonObject reimburseByTask(String taskId) {
        for (JsonElement e : rows("reimburses")) {
            JsonObject re = e.getAsJsonObject();
            if (re.get("approvalTaskId").getAsString().equals(taskId)) {
                return re;
            }
        }
        return null;
    }

    private static JsonObject reimburseView(StubServer.Request r) {
        JsonObject re = reimburseByTask(r.param("approvalTaskId", ""));
        if (re == null) {
            return fail("报销单不存在");
        }
        JsonObject task = find("tasks", re.get("approvalTaskId").getAsString());
        JsonObject reimburse = re.deepCopy();
        reimburse.addProperty("deptName", str(person(re.get("expensePersonId").getAsString()), "deptName"));
        JsonObject payee = new JsonObject();
        payee.addProperty("id", 1);
        payee.add("reimburseId", re.get("id"));
        payee.add("name", re.get("payeeName"));
        payee.add("bankName", re.get("payeeBankName"));
        payee.add("bankCard", re.get("payeeBankCard"));
        reimburse.add("payee", payee);
        JsonArray consumes = new JsonArray();
        for (JsonElement e : idList(re.get("consumeIds").getAsString())) {
            JsonObject c = find("consumes", e.getAsString());
            if (c != null) {
                JsonObject row = c.deepCopy();
                row.add("consumeId", c.get("id"));
                row.add("reimburseId", re.get("id"));
                row.add("createName", c.get("expenseName"));
                consumes.add(row);
            }
        }
        // then the company-paid flights (type 1) and trains (type 2) as rows of the same list
        for (JsonElement e : idList(str(re, "journeyIds"))) {
            JsonObject j = find("journeys", e.getAsString());
            if (j != null) {
                consumes.add(journeyRow(re, j, 1, "机票", j.get("departuretime"), j.get("sumrealprice"),
                        str(j, "placeofdeparture") + "-" + str(j, "destination")));
            }
        }
        for (JsonElement e : idList(str(re, "trainJourneyIds"))) {
            JsonObject j = find("trainJourneys", e.getAsString());
            if (j != null) {
                consumes.add(journeyRow(re, j, 2, "火车票", j.get("departureTime"), j.get("totalPrice"),
                        str(j, "departureStn") + "-" + str(j, "arrivingStn")));
            }
        }
        reimburse.add("consumeList", consumes);
        // empty until finance has set the approved amount
        reimburse.add("reimburseFinancial", re.has("financial") ? re.get("financial") : new JsonObject());
        if (task != null) {
            JsonObject t = taskView(task);
            t.add("businessApprovalFlowList", t.get("newApprovalFlowList"));
            t.add("financialApprovalFlowList", new JsonArray());
            t.addProperty("processingPersonName", "");
            reimburse.add("approvalTask", t);
        }
        JsonObject m = new JsonObject();
        m.add("reimburse", reimburse);
        JsonObject creator = person(re.get("creatorId").getAsString());
        JsonObject expense = person(re.get("expensePersonId").getAsString());
        m.add("creator", creator == null ? new JsonObject() : creator);
        m.add("expense", expense == null ? new JsonObject() : expense);
        return model(m);
    }

    /** A company-paid journey as a row of the claim's consumeList (payType 0). */
    private static JsonObject journeyRow(JsonObject re, JsonObject j, int type, String typeName,
                                         JsonElement date, JsonElement price, String route) {
        JsonObject row = new JsonObject();
        row.add("id", j.get("id"));
        row.add("consumeId", j.get("id"));
        row.add("journeyId", j.get("id"));
        row.add("reimburseId", re.get("id"));
        row.addProperty("type", type);
        row.addProperty("typeName", typeName);
        row.addProperty("payType", 0);
        row.addProperty("ticketNum", 1);
        row.add("consumeDate", date);
        row.add("consumePrice", price);
        row.add("expenseId", re.get("expensePersonId"));
        row.addProperty("expenseName", personName(re.get("expensePersonId").getAsString()));
        row.addProperty("createName", personName(re.get("creatorId").getAsString()));
        row.addProperty("desc", route);
        row.addProperty("journeyChangeState", num(str(j, type == 1 ? "expense_exception_state" : "journeyExceptionState"), 0));
        return row;
    }

    private static JsonObject financeChange(StubServer.Request r) {
        JsonObject re = reimburseByTask(r.param("approvalTaskId", ""));
        if (re == null) {
            return fail("报销单不存在");
        }
        JsonObject f = new JsonObject();
        f.addProperty("financialRealprice", dbl(r.param("financiaRealPrice", "0")));
        f.addProperty("financialRealpriceReason", r.param("financiaRealPriceReason", ""));
        f.addProperty("voucherTitle", r.param("voucherTitle", ""));
        f.addProperty("attachmentNum", num(r.param("attachmentNum", "0"), 0));
        f.addProperty("accountingAnnual", r.param("accountingAnnual", ""));
        f.addProperty("financialRealpriceDate", now());
        JsonObject login = find("logins", r.param("obtUserName", ""));
        if (login != null) {
            f.add("financialRealpricePersonId", login.get("personId"));
            f.addProperty("financialRealpricePersonName", personName(login.get("personId").getAsString()));
        }
        re.add("financial", f);
        return ok(re.get("id").getAsInt());
    }

    // ---------------------------------------------------------------- payee cards

    private static JsonArray cards(StubServer.Request r) {
        String owner = loginPerson(r);
        String name = r.param("name", "");
        String def = r.param("defaultOption", "-1");
        JsonArray out = new JsonArray();
        for (JsonElement e : rows("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("owner").getAsString().equals(owner) && c.get("name").getAsString().contains(name)
                    && (def.startsWith("-") || c.get("default_option").getAsString().equals(def))) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject cardView(StubServer.Request r) {
        JsonObject c = find("cards", r.param("id", ""));
        return c == null ? fail("收款信息不存在") : model(c);
    }

    private static synchronized JsonObject saveCard(StubServer.Request r, String id) {
        String name = r.param("name", "");
        String card = r.param("bankCard", "");
        String bank = r.param("bankName", "");
        if (name.isEmpty() || card.isEmpty() || bank.isEmpty()) {
            return fail("请填写完整的收款信息");
        }
        JsonObject c = id == null ? new JsonObject() : find("cards", id);
        if (c == null) {
            return fail("收款信息不存在");
        }
        String owner = loginPerson(r);
        int def = "true".equals(r.param("defaultOption")) || "1".equals(r.param("defaultOption")) ? 1 : 0;
        if (def == 1) {
            for (JsonElement e : rows("cards")) {
                if (e.getAsJsonObject().get("owner").getAsString().equals(owner)) {
                    e.getAsJsonObject().addProperty("default_option", 0);
                }
            }
        }
        if (id == null) {
            c.addProperty("id", nextId());
            c.addProperty("owner", owner);
            rows("cards").add(c);
        }
        c.addProperty("name", name);
        c.addProperty("bank_card", card);
        c.addProperty("bank_name", bank);
        c.addProperty("default_option", def);
        return ok(c.get("id").getAsInt());
    }

    /** Set as default: that card becomes the owner's default and the owner's others stop being. */
    private static synchronized JsonObject defaultCard(StubServer.Request r) {
        JsonObject c = find("cards", r.param("id", ""));
        if (c == null) {
            return fail("收款信息不存在");
        }
        for (JsonElement e : rows("cards")) {
            if (e.getAsJsonObject().get("owner").equals(c.get("owner"))) {
                e.getAsJsonObject().addProperty("default_option", 0);
            }
        }
        c.addProperty("default_option", 1);
        return ok(c.get("id").getAsInt());
    }

    private static synchronized JsonObject deleteCard(StubServer.Request r) {
        JsonObject c = find("cards", r.param("id", ""));
        if (c == null) {
            return fail("收款信息不存在");
        }
        rows("cards").remove(c);
        return ok(c.get("id").getAsInt());
    }

    // ---------------------------------------------------------------- journeys, tickets, bills

    private static JsonArray journeys(StubServer.Request r) {
        JsonArray out = byState(rows("journeys"), "journey_expense_state", r.param("journey_expense_state", ""));
        out = filter(out, "flightno", r.param("flightno", ""));
        out = filter(out, "passengername", r.param("passengerName", ""));
        return filter(out, "ticket_id", r.param("ticketNo", ""));
    }

    /** A train number is matched whole (G1 is not G101); the other fields as the flights' are. */
    private static JsonArray trains(StubServer.Request r) {
        JsonArray out = byState(rows("trainJourneys"), "expenseState", r.param("expenseState", ""));
        out = byState(out, "trainNo", r.param("trainNo", ""));
        out = filter(out, "passengerName", r.param("passengerName", ""));
        return filter(out, "eTktNo", r.param("eTktNo", ""));
    }

    /** The rows in the expense state asked for whose fields hold the text sent under their names. */
    private static JsonArray models(String table, StubServer.Request r, String... fields) {
        JsonArray rows = byState(rows(table), "expenseState", r.param("expenseState", ""));
        for (String field : fields) {
            rows = filter(rows, field, r.param(field, ""));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = new JsonObject();
            row.add("model", e);
            row.addProperty("type", table.startsWith("hotel") ? "1" : "2");
            row.addProperty("typeDesc", table.startsWith("hotel") ? "协议酒店" : "用车");
            out.add(row);
        }
        return out;
    }

    private static JsonObject journeyDetail(StubServer.Request r) {
        JsonObject j = find("journeys", r.param("journeyId", ""));
        if (j == null) {
            for (JsonElement e : rows("journeys")) {
                if (e.getAsJsonObject().get("ticket_id").getAsString().equals(r.param("ticketNo", ""))) {
                    j = e.getAsJsonObject();
                }
            }
        }
        if (j == null) {
            return fail("行程不存在");
        }
        JsonObject inner = status(1, "操作成功");
        inner.add("model", j);
        JsonObject o = wrap("journeyModel", inner);
        o.add("CommonModel", inner);
        return o;
    }

    private static JsonObject ordersByTicket(StubServer.Request r) {
        String ticket = r.param("ticketNo", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : rows("orders")) {
            if (e.getAsJsonObject().get("ticketNo").getAsString().equals(ticket)) {
                out.add(e);
            }
        }
        return model(out);
    }

    private static JsonObject expenseById(StubServer.Request r) {
        JsonObject ex = find("expenses", r.param("expenseId", ""));
        return ex == null ? fail("报销记录不存在") : model(ex);
    }

    /** 110/112: marks the tickets expensed under one voucher. */
    private static synchronized JsonObject saveExpense(StubServer.Request r, String tickets) {
        if (tickets.isEmpty()) {
            JsonObject none = wrap("Expense", status(0, "请选择机票"));
            none.add("expense", none.get("Expense"));
            return none;
        }
        int matched = 0;
        for (String ticket : tickets.split(",")) {
            for (JsonElement e : rows("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("ticketNo").getAsString().equals(ticket.trim())) {
                    o.addProperty("match_state", 2);
                    o.addProperty("expenseTime", now());
                    matched++;
                }
            }
        }
        JsonObject ex = new JsonObject();
        ex.addProperty("id", nextId());
        ex.addProperty("expense_name", r.param("expenseName", ""));
        ex.addProperty("expensetime", r.param("expenseTime", ""));
        ex.addProperty("evidenceno", r.param("evidenceNo", ""));
        ex.addProperty("expense_type", r.param("expenseType", ""));
        ex.addProperty("create_time", now());
        ex.addProperty("match_state", matched > 0 ? 1 : 0);
        ex.addProperty("category_id", num(r.param("categoryId", "1"), 1));
        JsonArray list = new JsonArray();
        for (String ticket : tickets.split(",")) {
            JsonObject t = new JsonObject();
            t.addProperty("id", list.size() + 1);
            t.add("expense_record_id", ex.get("id"));
            t.addProperty("expense_ticket_no", ticket.trim());
            t.addProperty("match_state", matched > 0 ? 1 : 0);
            list.add(t);
        }
        ex.add("expenseticketList", list);
        rows("expenses").add(ex);
        JsonObject s = status(1, matched == 0 ? "未找到机票" : "报销成功");
        s.add("id", ex.get("id"));
        JsonObject reply = wrap("Expense", s);
        reply.add("expense", s);
        return reply;
    }

    private static JsonArray bills(StubServer.Request r) {
        // pay state 0 reconciling, 1 to pay, 2 paid; 3 is every bill
        String payState = r.param("payState", "3");
        JsonArray out = payState.equals("3") ? rows("bills") : byState(rows("bills"), "c_pay_state", payState);
        String start = r.param("startDate", "");
        String end = r.param("endDate", "");
        JsonArray kept = new JsonArray();
        for (JsonElement e : out) {
            String created = e.getAsJsonObject().get("c_create_time").getAsString();
            if ((start.isEmpty() || created.compareTo(start) >= 0) && (end.isEmpty() || created.substring(0, 10).compareTo(end) <= 0)) {
                kept.add(e);
            }
        }
        return kept;
    }

    private static JsonObject billModel(StubServer.Request r) {
        JsonObject b = find("bills", r.param("billcategoryId", ""));
        if (b == null) {
            return fail("账单不存在");
        }
        double done = 0;
        double open = 0;
        for (JsonElement e : billOrdersOf(b.get("id").getAsString())) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("match_state").getAsInt() == 2) {
                done += o.get("totalprice").getAsDouble();
            } else {
                open += o.get("totalprice").getAsDouble();
            }
        }
        JsonObject m = b.deepCopy();
        m.addProperty("expenseprice", done);
        m.addProperty("unexpenseprice", open);
        return model(m);
    }

    /** Tickets of a bill; match_state 1 is not yet expensed, 2 expensed. */
    private static JsonArray billOrdersOf(String billId) {
        return byState(rows("orders"), "billcategory_id", billId);
    }

    /** A bill's tickets by match state, or (asked with a journeyId) the tickets of one journey. */
    private static JsonArray billOrders(StubServer.Request r) {
        if (r.param("billcategoryId", "").isEmpty()) {
            JsonObject journey = find("journeys", r.param("journeyId", ""));
            return journey == null ? new JsonArray() : byState(rows("orders"), "ticketNo", str(journey, "ticket_id"));
        }
        return byState(billOrdersOf(r.param("billcategoryId", "")), "match_state", r.param("match_state", ""));
    }

    private static JsonObject payBill(StubServer.Request r) {
        JsonObject b = find("bills", r.param("billcategoryId", ""));
        if (b == null) {
            return fail("账单不存在");
        }
        b.addProperty("c_pay_state", 2);
        b.addProperty("c_paymentprice", dbl(r.param("categoryPrice", "0")));
        JsonObject inner = status(1, "支付成功");
        inner.addProperty("model", "https://travel.example/pay/" + b.get("id").getAsString());
        return wrap("CommonModel", inner);
    }

    private static JsonObject orderModel(StubServer.Request r) {
        JsonObject o = find("deptBillOrders", r.param("orderId", ""));
        if (o == null) {
            o = find("orders", r.param("orderId", ""));
        }
        return o == null ? fail("订单不存在") : model(o);
    }

    private static JsonArray deptBills(StubServer.Request r) {
        JsonArray out = byState(rows("deptBills"), "billState", r.param("confirmState", ""));
        out = byState(out, "deptBillApprovalState", r.param("approvalState", ""));
        String dept = r.param("deptId", "");
        return dept.isEmpty() || dept.equals("0") || dept.equals("-1") ? out : byState(out, "deptId", dept);
    }

    private static JsonArray relationDeptBills(StubServer.Request r) {
        JsonArray out = new JsonArray();
        String skip = "," + r.param("deptBillIdsStr", "") + ",";
        for (JsonElement e : deptBills(r)) {
            if (!skip.contains("," + e.getAsJsonObject().get("id").getAsString() + ",")) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject deptTotal(StubServer.Request r) {
        JsonObject b = find("deptBills", r.param("deptBillcategoryId", ""));
        if (b == null) {
            return fail("账单不存在");
        }
        double total = 0;
        int count = 0;
        JsonObject m = b.deepCopy();
        for (String k : new String[]{"parprice", "insurance", "coupon", "travelservicecost", "realbounce"}) {
            m.addProperty(k, 0.0);
        }
        for (JsonElement e : byState(rows("deptBillOrders"), "deptBillcategoryId", b.get("id").getAsString())) {
            JsonObject o = e.getAsJsonObject();
            total += o.get("totalprice").getAsDouble();
            count++;
            for (String k : new String[]{"parprice", "insurance", "coupon", "travelservicecost"}) {
                m.addProperty(k, m.get(k).getAsDouble() + o.get(k).getAsDouble());
            }
            m.addProperty("realbounce", m.get("realbounce").getAsDouble() + o.get("bouncecoursefee").getAsDouble());
        }
        m.addProperty("totalparprice", total);
        m.addProperty("confirmRow", count);
        m.addProperty("confirmPrice", total);
        m.addProperty("bill_state", b.get("billState").getAsInt());
        return model(m);
    }

    private static JsonArray deptBillOrders(StubServer.Request r) {
        JsonArray out = byState(rows("deptBillOrders"), "deptBillcategoryId", r.param("deptBillcategoryId", ""));
        out = filter(out, "passengername", r.param("passengerName", ""));
        return filter(out, "cost", r.param("cost", ""));
    }

    private static JsonArray deptBillCosts(StubServer.Request r) {
        JsonArray out = new JsonArray();
        java.util.Map<String, JsonObject> byCost = new java.util.LinkedHashMap<>();
        for (JsonElement e : byState(rows("deptBillOrders"), "deptBillcategoryId", r.param("deptBillcategoryId", ""))) {
            JsonObject o = e.getAsJsonObject();
            JsonObject c = byCost.get(o.get("cost").getAsString());
            if (c == null) {
                c = new JsonObject();
                c.addProperty("costName", o.get("cost").getAsString());
                c.addProperty("costTotalPrice", 0.0);
                c.addProperty("parprice", 0.0);
                byCost.put(o.get("cost").getAsString(), c);
                out.add(c);
            }
            c.addProperty("costTotalPrice", c.get("costTotalPrice").getAsDouble() + o.get("totalprice").getAsDouble());
            c.addProperty("parprice", c.get("parprice").getAsDouble() + o.get("parprice").getAsDouble());
        }
        return out;
    }

    private static synchronized JsonObject saveDeptBillApproval(StubServer.Request r) {
        String raw = r.param("deptBillApprovalJsonStr", "");
        if (raw.isEmpty()) {
            return fail("参数错误");
        }
        JsonObject posted = JsonParser.parseString(raw).getAsJsonObject().getAsJsonObject("deptBillApprovalModel");
        JsonObject login = find("logins", r.param("obtUserName", ""));
        String applicant = login == null ? "" : login.get("personId").getAsString();
        JsonArray approverIds = approvers(posted.has("approvalJson") ? posted.getAsJsonObject("approvalJson") : null);
        if (approverIds.size() == 0) {
            return fail("请选择审批人");
        }
        JsonArray billIds = new JsonArray();
        if (posted.has("deptBillIds")) {
            for (JsonElement e : posted.getAsJsonArray("deptBillIds")) {
                billIds.addAll(idList(str(e.getAsJsonObject(), "dbIds")));
            }
        }
        if (billIds.size() == 0) {
            return fail("请选择部门账单");
        }
        JsonArray cc = new JsonArray();
        if (posted.has("ccPersonIds") && posted.get("ccPersonIds").isJsonArray()) {
            for (JsonElement e : posted.getAsJsonArray("ccPersonIds")) {
                cc.addAll(idList(str(e.getAsJsonObject(), "ccIds")));
            }
        }
        int id = nextId();
        JsonObject task = newTask(3, applicant, personName(applicant) + "的部门账单审批", id, approverIds, cc);
        for (JsonElement e : billIds) {
            JsonObject b = find("deptBills", e.getAsString());
            if (b != null) {
                b.addProperty("deptBillApprovalState", 1);
                b.addProperty("deptBillApprovalId", id);
                b.addProperty("approval_task_id", task.get("id").getAsInt());
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("approvalTaskId", task.get("id").getAsInt());
        a.addProperty("remark", str(posted, "remarks"));
        a.addProperty("create_time", now());
        rows("deptBillApprovals").add(a);
        return ok(id);
    }

    private static JsonObject deptBillApprovalDetail(StubServer.Request r) {
        String taskId = r.param("approval_task_id", "");
        JsonObject m = null;
        for (JsonElement e : rows("deptBillApprovals")) {
            if (e.getAsJsonObject().get("approvalTaskId").getAsString().equals(taskId)) {
                m = e.getAsJsonObject().deepCopy();
            }
        }
        JsonObject task = find("tasks", taskId);
        if (m == null || task == null) {
            return fail("审批单不存在");
        }
        JsonArray bills = new JsonArray();
        for (JsonElement e : rows("deptBills")) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("approval_task_id") && b.get("approval_task_id").getAsString().equals(taskId)) {
                JsonObject row = new JsonObject();
                row.add("id", b.get("id"));
                row.add("deptName", b.get("deptName"));
                row.add("c_create_time", b.get("c_create_time"));
                row.add("distributionTime", b.get("distributionTime"));
                row.add("deptBillTotalPrice", b.get("deptConfirmationPrice"));
                bills.add(row);
            }
        }
        m.add("dept_bill_Model", bills);
        m.addProperty("sum_dept_bills", bills.size());
        JsonObject t = taskView(task);
        t.add("approvalFlowList", t.get("newApprovalFlowList"));
        t.addProperty("processingPersonName", "");
        m.add("approvalTask", t);
        return model(m);
    }
}

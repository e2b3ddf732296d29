/*
 * Drives the shop's activities under Robolectric, with each action answered by StubServer, which
 * is started before every test. Each test builds an activity, types into its views, clicks, and
 * then calls StartLauncher.settle so the server's replies arrive before the assertions; when a
 * screen starts another one, settle's return value is used as that screen's intent. The helper
 * texts gathers every text in a window, toast reads the latest toast, and signIn runs the login
 * form. Tests that need a session call signIn first, and a signed-out session is seen as the
 * string "null" from AbaseApp.getToken().
 */
package com.example;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.abase.AbaseApp;
import com.example.activity.AddAddressActivity;
import com.example.activity.AddInvoiceActivity;
import com.example.activity.AddressActivity;
import com.example.activity.DetailsActivity;
import com.example.activity.LoginActivity;
import com.example.activity.MainActivity;
import com.example.activity.OrderActivity;
import com.example.activity.Order_buyActivity;
import com.example.cloudmall.R;
import com.example.swiperefreshloadlistview.TypeListActivity;
import com.tallevia.newbluesky.StartLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's jobs against the stand-in server: sign-in, search, cart and order, addresses. */
@RunWith(RobolectricTestRunner.class)
public class ShopFlowsTest {

    /**
     * Runs before every test, so every request in the tests has a server to answer it.
     */
    @Before
    public void server() throws Exception {
        StubServer.start();
    }

    /**
     * Collects the texts in view order and returns List.toString(), for example "[a, b]". Most
     * callers only test contains, so order matters only in exact comparisons.
     */
    private static String texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        StartLauncher.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /**
     * Returns "" when no toast has been shown, so assertEquals reports a plain mismatch instead of
     * throwing. It expects the toast's view to be a TextView.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : String.valueOf(
                ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    /**
     * Fills the two login fields, taps the button and settles, then returns the login activity so
     * callers can check isFinishing and the result code.
     */
    private static LoginActivity signIn(String name, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_name)).setText(name);
        ((EditText) login.findViewById(R.id.edit_psd)).setText(password);
        login.findViewById(R.id.btn).performClick();
        StartLauncher.settle(login);
        return login;
    }

    @Test
    public void signInRefusesAnEmptyFieldAndAWrongPasswordAndKeepsTheRightOne() throws Exception {
        // An empty password keeps the form open and leaves the token at "null".
        LoginActivity empty = signIn("buyer", "");
        assertFalse(empty.isFinishing());
        assertEquals("null", AbaseApp.getToken());

        // A wrong password keeps the form open, shows the server's error text, and still stores no
        // token.
        LoginActivity wrong = signIn("buyer", "nope");
        assertFalse(wrong.isFinishing());
        assertEquals("用户名或密码错误", toast());
        assertEquals("null", AbaseApp.getToken());

        // The right password closes the form with result code 222 and stores a real token.
        LoginActivity right = signIn("buyer", "buyer123");
        assertTrue(right.isFinishing());
        assertEquals(222, shadowOf(right).getResultCode());
        assertFalse(AbaseApp.getToken().equals("null"));
    }

    @Test
    public void aSignInKeepsTheLoginButNotThePassword() throws Exception {
        // After sign-in the stored user map keeps the login name, while the password is stored as
        // an empty string.
        signIn("buyer", "buyer123");
        assertEquals("buyer", AbaseApp.getUser_2().get("login"));
        assertEquals("", AbaseApp.getUser_2().get("password"));
    }

    @Test
    public void theCategoriesTabListsTheCategoriesAndOpensTheirProducts() throws Exception {
        // Starts on the home tab; the click on R.id.type switches to the categories tab, and
        // settle waits for its data.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartLauncher.settle(home);
        home.findViewById(R.id.type).performClick();
        StartLauncher.settle(home);
        String shown = texts(home);
        assertTrue(shown, shown.contains("办公用品") && shown.contains("电脑数码") && shown.contains("签字笔"));
        android.widget.GridView grid = (android.widget.GridView) home.findViewById(R.id.noScrollGridView);
        // Taps the first grid cell and expects the product list to open with that category's id,
        // 111.
        grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
        Intent products = shadowOf(home).getNextStartedActivity();
        assertEquals(TypeListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals(111, products.getIntExtra("id", 0));
    }

    @Test
    public void searchingListsTheMatchingProducts() throws Exception {
        // The "k" extra is the search keyword. Both matching products must appear and a product
        // without the keyword must not.
        Intent intent = new Intent().putExtra("k", "罗技");
        TypeListActivity list = Robolectric.buildActivity(TypeListActivity.class, intent).setup().get();
        StartLauncher.settle(list);
        String shown = texts(list);
        assertTrue(shown, shown.contains("罗技 MK275 无线键鼠套装"));
        assertTrue(shown, shown.contains("罗技 M185 无线鼠标"));
        assertFalse(shown, shown.contains("晨光中性笔"));
    }

    @Test
    public void aProductAddedToTheCartIsOrderedAndTheOrderIsListed() throws Exception {
        signIn("buyer", "buyer123");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("id", 105)).setup().get();
        StartLauncher.settle(details);
        // Adds product 105 to the cart; the toast confirms the server accepted it.
        details.findViewById(R.id.add_shoppingCar).performClick();
        StartLauncher.settle(details);
        assertEquals("加入购物车成功", toast());

        // With extra "id" 1 the home screen is expected to show the cart, which now holds the
        // product just added.
        MainActivity cart = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        StartLauncher.settle(cart);
        assertTrue(texts(cart), texts(cart).contains("晨光 A5 笔记本 80页 5本装"));
        // a tap on the supplier's name toggles its products; a second one puts them back
        android.widget.CheckBox supplier = (android.widget.CheckBox) cart.findViewById(R.id.shop_check);
        boolean before = supplier.isChecked();
        // Each pass taps the supplier row and expects the value listed for it: if the box starts
        // unchecked, the first tap must check it and the second must uncheck it again.
        for (boolean expected : new boolean[] {!before, before}) {
            ((View) ((View) supplier.getParent()).findViewById(R.id.tv_name).getParent()).performClick();
            StartLauncher.settle(cart);
            assertEquals(expected, ((android.widget.CheckBox) cart.findViewById(R.id.shop_check)).isChecked());
        }

        // Checking out must start Order_buyActivity; settle returns that intent so the next screen
        // can be built from it.
        cart.findViewById(R.id.checkOut).performClick();
        Intent next = StartLauncher.settle(cart);
        assertNotNull(next);
        assertEquals(Order_buyActivity.class.getName(), next.getComponent().getClassName());
        // 25.00 fits in the buyer's remaining budget of 8600.00
        assertEquals(1, next.getIntExtra("is_use_budget", -1));
        Order_buyActivity buy = Robolectric.buildActivity(Order_buyActivity.class, next).setup().get();
        StartLauncher.settle(buy);
        assertTrue(texts(buy), texts(buy).contains("张三"));
        // Placing the order must lead to the order list; the toast text is passed as the failure
        // message so a refusal shows why.
        buy.findViewById(R.id.buy_shopping).performClick();
        Intent orders = StartLauncher.settle(buy);
        assertNotNull(toast(), orders);
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());

        OrderActivity list = Robolectric.buildActivity(OrderActivity.class, orders).setup().get();
        StartLauncher.settle(list);
        // The new order appears in the processing state.
        assertTrue(texts(list), texts(list).contains("正在处理"));
        // the processing order offers no 确认收货, and its cancel button says what it does
        List<String> row = new ArrayList<String>();
        // Gathers the texts of the cancel button's parent, which holds that row's buttons.
        StartLauncher.collectTexts((View) list.findViewById(R.id.order_cancle).getParent(), row);
        assertFalse(row.toString(), row.contains("确认收货"));
        assertTrue(row.toString(), row.contains("取消订单"));
        // The budget drops by the order total: 8600.00 − 25.00 = 8575.00.
        assertTrue(remainingBudget(), remainingBudget().contains("剩余预算金额：8575.00元"));

        // the new order is the first row; it can still be cancelled
        list.findViewById(R.id.order_cancle).performClick();
        // Cancelling must show the confirmation toast and mark the row as cancelled.
        StartLauncher.settle(list);
        assertEquals("订单已取消", toast());
        assertTrue(texts(list), texts(list).contains("已取消"));
        // and the budget it used is given back
        assertTrue(remainingBudget(), remainingBudget().contains("剩余预算金额：8600.00元"));
    }

    /**
     * Builds a fresh YggcYsActivity on every call, so each call loads the remaining budget from
     * the server again.
     */
    private static String remainingBudget() throws Exception {
        com.example.activity.YggcYsActivity budget = Robolectric.buildActivity(
                com.example.activity.YggcYsActivity.class).setup().get();
        StartLauncher.settle(budget);
        return texts(budget);
    }

    @Test
    public void confirmingReceiptMovesTheOrderToTheFinishedOnes() throws Exception {
        // The "paid" list shows the order that waits for receipt.
        signIn("buyer", "buyer123");
        OrderActivity waiting = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("state", "paid")).setup().get();
        StartLauncher.settle(waiting);
        assertTrue(texts(waiting), texts(waiting).contains("订单号：CM20261201001"));
        // In this list the button with id order_cancle opens tracking rather than cancelling, and
        // the tracking screen receives two steps.
        waiting.findViewById(R.id.order_cancle).performClick();
        Intent tracking = StartLauncher.settle(waiting);
        assertEquals(com.example.activity.Order_wl_Activity.class.getName(), tracking.getComponent().getClassName());
        assertEquals(2, ((List<?>) tracking.getSerializableExtra("list")).size());
        // on the tracking screen the newest step (海淀站) is marked red, the older one (北京分拣中心) grey
        android.widget.ListView steps = (android.widget.ListView) Robolectric.buildActivity(
                com.example.activity.Order_wl_Activity.class, tracking).setup().get().findViewById(R.id.order_wl_list);
        // Rows are checked by position: row 0 must use the red_wl drawable and row 1 the gay_wl
        // drawable.
        assertEquals(R.drawable.red_wl, shadowOf(steps.getChildAt(0).findViewById(R.id.iv_state).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.gay_wl, shadowOf(steps.getChildAt(1).findViewById(R.id.iv_state).getBackground()).getCreatedFromResId());
        assertTrue(((android.widget.TextView) steps.getChildAt(0).findViewById(R.id.tv_trace_info)).getText().toString().endsWith("单位:海淀站"));
        assertTrue(((android.widget.TextView) steps.getChildAt(1).findViewById(R.id.tv_trace_info)).getText().toString().endsWith("单位:北京分拣中心"));

        // Here order_look is labelled 确认收货 and order_cancle1 is labelled 取消订单; the test goes by
        // the labels, not the ids.
        android.widget.Button confirm = (android.widget.Button) waiting.findViewById(R.id.order_look);
        assertEquals("确认收货", confirm.getText().toString());
        assertEquals("取消订单", ((android.widget.Button) waiting.findViewById(R.id.order_cancle1)).getText().toString());
        confirm.performClick();
        // Confirming opens an alert dialog. Its positive button must be clicked before settle, or
        // no request is sent.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StartLauncher.settle(waiting);
        assertEquals("确认收货成功", toast());

        // Once confirmed, the same order number must appear in the "finished" list.
        OrderActivity finished = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("state", "finished")).setup().get();
        StartLauncher.settle(finished);
        assertTrue(texts(finished), texts(finished).contains("订单号：CM20261201001"));
    }

    /**
     * Fills every field of the registration form with the same password twice, ticks the agreement
     * box, submits and settles. Only the login name changes between calls.
     */
    private static com.example.activity.RegisterActivity register(String login) throws Exception {
        com.example.activity.RegisterActivity form = Robolectric.buildActivity(
                com.example.activity.RegisterActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edit_name)).setText(login);
        ((EditText) form.findViewById(R.id.edit_pas)).setText("secret99");
        ((EditText) form.findViewById(R.id.edit_agin_pas)).setText("secret99");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13900000009");
        ((EditText) form.findViewById(R.id.edit_email)).setText(login + "@shop.example");
        ((EditText) form.findViewById(R.id.edit_real_name)).setText("王五");
        ((android.widget.CheckBox) form.findViewById(R.id.re_chebox)).setChecked(true);
        form.findViewById(R.id.zhuce).performClick();
        StartLauncher.settle(form);
        return form;
    }

    @Test
    public void aRegisteredUserSignsInAndASecondTapSetsTheQuantityInsteadOfAdding() throws Exception {
        // The first registration closes with result 200. A second one with the same login stays
        // open and shows the server's duplicate-name message.
        assertEquals(200, shadowOf(register("wangwu")).getResultCode());
        com.example.activity.RegisterActivity again = register("wangwu");
        assertFalse(again.isFinishing());
        assertEquals("用户登录名已经被使用", toast());

        // The newly registered account can sign in.
        assertTrue(signIn("wangwu", "secret99").isFinishing());
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("id", 109)).setup().get();
        StartLauncher.settle(details);
        details.findViewById(R.id.add_shoppingCar).performClick();
        StartLauncher.settle(details);
        details.findViewById(R.id.add_shoppingCar).performClick();
        // Each tap is settled before the next, so the second request is sent after the first one
        // has been answered.
        StartLauncher.settle(details);
        // num=1, then num=2&set=true: two in the cart, not three (the badge on the cart button)
        android.view.ViewGroup cartButton = (android.view.ViewGroup) details.findViewById(R.id.GO_shoppingCar).getParent();
        assertEquals("2", ((android.widget.TextView) cartButton.getChildAt(1)).getText().toString());
    }

    @Test
    public void aTokenTheServerDoesNotKnowSignsOutAndClosesTheShop() throws Exception {
        // Abase needs a context before SaveToken can store the token.
        com.example.abase.Abase.setContext(org.robolectric.RuntimeEnvironment.getApplication());
        // The server does not recognise this token, so the address list's first request is
        // refused.
        AbaseApp.SaveToken("expired-token", 1);
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class,
                new Intent().putExtra("isWhat", 1)).setup().get();
        StartLauncher.settle(list);
        assertEquals("请先登录", toast());
        assertEquals("null", AbaseApp.getToken());
        // The refusal clears the token back to "null", shows the sign-in prompt and closes the
        // screen.
        assertTrue(list.isFinishing());
    }

    @Test
    public void anAfterSaleRequestIsListedWithItsOrder() throws Exception {
        signIn("buyer", "buyer123");
        // The order number that both ServiceActivity screens and the progress screen load by.
        Intent order = new Intent().putExtra("num", "CM20261120002");
        com.example.activity.ServiceActivity items = Robolectric.buildActivity(
                com.example.activity.ServiceActivity.class, order).setup().get();
        StartLauncher.settle(items);
        // Before any request the item row offers 申请售后.
        android.widget.Button apply = (android.widget.Button) items.findViewById(R.id.order_sh);
        assertEquals("申请售后", apply.getText().toString());
        apply.performClick();
        com.example.activity.AddServiceActivity form = Robolectric.buildActivity(
                com.example.activity.AddServiceActivity.class, shadowOf(items).getNextStartedActivity()).setup().get();
        StartLauncher.settle(form);
        ((EditText) form.findViewById(R.id.num)).setText("1");
        ((EditText) form.findViewById(R.id.problem)).setText("键盘按键失灵");
        // The two arrays line up by index: each field click opens a dialog, and the item with the
        // text at the same index is clicked, for example R.id.type with 换货.
        String[] picks = {"换货", "客户发货", "自营配送"};
        int[] fields = {R.id.type, R.id.qj_fs, R.id.fj_fs};
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(fields[i]).performClick();
            ArrayList<View> item = new ArrayList<View>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(item, picks[i], View.FIND_VIEWS_WITH_TEXT);
            item.get(0).performClick();
        }
        form.findViewById(R.id.add_service).performClick();
        StartLauncher.settle(form);
        // Submitting must show 申请已提交 and close the form.
        assertEquals("申请已提交", toast());
        assertTrue(form.isFinishing());
        // The item list is built again so it reloads; the row must now show a visible 查看详情 button.
        items = Robolectric.buildActivity(com.example.activity.ServiceActivity.class, order).setup().get();
        StartLauncher.settle(items);
        android.widget.Button details = (android.widget.Button) items.findViewById(R.id.order_xq);
        assertEquals("查看详情", details.getText().toString());
        assertEquals(View.VISIBLE, details.getVisibility());
        details.performClick();
        Intent look = shadowOf(items).getNextStartedActivity();
        assertEquals(com.example.activity.LookServiceDetailsActivity.class.getName(), look.getComponent().getClassName());
        com.example.activity.LookServiceDetailsActivity detail = Robolectric.buildActivity(
                com.example.activity.LookServiceDetailsActivity.class, look).setup().get();
        StartLauncher.settle(detail);
        // The detail screen must show the pickup and return addresses.
        assertTrue(texts(detail), texts(detail).contains("取件地址:北京市北京市海淀区中关村大街1号")
                && texts(detail).contains("返件地址:北京市北京市海淀区中关村大街1号"));
        // the chosen type and methods in words, under the product's header
        int[] shown = {R.id.product_name, R.id.order_look_state, R.id.order_qj_fs, R.id.order_look_address};
        // Each view id is paired with the text it must show, by index.
        String[] words = {"罗技 MK275 无线键鼠套装", "换货", "取件方式:客户发货", "返件方式:自营配送"};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(words[i], ((android.widget.TextView) detail.findViewById(shown[i])).getText().toString());
        }
        detail.findViewById(R.id.lv_product).performClick();
        // Tapping the product opens its page with id 107.
        assertEquals(107, shadowOf(detail).getNextStartedActivity().getIntExtra("id", 0));

        // The progress screen for the same order must list the request's product.
        com.example.activity.LookServiceActivity progress = Robolectric.buildActivity(
                com.example.activity.LookServiceActivity.class,
                new Intent().putExtra("num", "CM20261120002")).setup().get();
        StartLauncher.settle(progress);
        assertTrue(texts(progress), texts(progress).contains("罗技 MK275 无线键鼠套装"));
    }

    @Test
    public void theMeTabsBudgetRowIsLabelledForTheBudget() throws Exception {
        signIn("buyer", "buyer123");
        // Opens the home screen after sign-in and switches to the "my" tab.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartLauncher.settle(home);
        home.findViewById(R.id.my).performClick();
        StartLauncher.settle(home);
        // The row with id invoice must carry the single label 预算信息 and open YggcYsActivity; the
        // test goes by the label, not the id.
        View row = home.findViewById(R.id.invoice);
        List<String> label = new ArrayList<String>();
        StartLauncher.collectTexts(row, label);
        assertEquals("[预算信息]", label.toString());
        row.performClick();
        assertEquals(com.example.activity.YggcYsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMeTabsOrderIconsAreLabelledForTheListsTheyOpen() throws Exception {
        signIn("buyer", "buyer123");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartLauncher.settle(home);
        home.findViewById(R.id.my).performClick();
        StartLauncher.settle(home);
        // one paid order waits for receipt
        android.widget.TextView badge = (android.widget.TextView) ((android.view.ViewGroup) home.findViewById(R.id.img_dfk).getParent()).getChildAt(1);
        assertEquals("1", badge.getText().toString());
        assertTrue(badge.isShown());
        // Each pair is an icon id and the id of its label. The opened list's title must equal that
        // label followed by "订单".
        for (int[] icon : new int[][] {{R.id.img_dfk, R.id.tv_dfk}, {R.id.img_sh, R.id.tv_sh}}) {
            home.findViewById(icon[0]).performClick();
            OrderActivity list = Robolectric.buildActivity(OrderActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            assertEquals(((android.widget.TextView) home.findViewById(icon[1])).getText() + "订单",
                    ((android.widget.TextView) list.findViewById(R.id.barname)).getText().toString());
        }
    }

    @Test
    public void feedbackIsSentWithTheNameAndEmailItsFieldsAskFor() throws Exception {
        // The form needs a session to send feedback.
        signIn("buyer", "buyer123");
        com.example.activity.FeedbackActivity form = Robolectric.buildActivity(
                com.example.activity.FeedbackActivity.class).setup().get();
        EditText name = (EditText) form.findViewById(R.id.edit_name);
        EditText email = (EditText) form.findViewById(R.id.edit_tel);
        // The fields' hints must ask for a name and an email, and these are the values sent.
        assertEquals("姓名", name.getHint().toString());
        assertEquals("邮箱", email.getHint().toString());
        name.setText("张三");
        email.setText("zhangsan@shop.example");
        ((EditText) form.findViewById(R.id.edit_content)).setText("希望多些办公用品");
        form.findViewById(R.id.activity_feedback_btn).performClick();
        StartLauncher.settle(form);
        assertEquals("感谢您的反馈", toast());
    }

    @Test
    public void aFollowedProductIsInTheFollowsAndAReviewShowsOnTheProductPage() throws Exception {
        signIn("buyer", "buyer123");
        // Following product 110 must show 关注成功 and put it in the follows list.
        DetailsActivity paper = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("id", 110)).setup().get();
        StartLauncher.settle(paper);
        paper.findViewById(R.id.check_guanzhu).performClick();
        StartLauncher.settle(paper);
        assertEquals("关注成功", toast());
        com.example.swiperefreshloadlistview.ListMartActivity follows = Robolectric.buildActivity(
                com.example.swiperefreshloadlistview.ListMartActivity.class).setup().get();
        StartLauncher.settle(follows);
        assertTrue(texts(follows), texts(follows).contains("清风 卷纸 4层 140g 27卷"));

        // A review is posted with an order number and a product_id, and its text is then expected
        // on product 107's page.
        com.example.activity.CommentActivity review = Robolectric.buildActivity(
                com.example.activity.CommentActivity.class, new Intent().putExtra("id", "CM20261120002")
                        .putExtra("product_id", 9002)).setup().get();
        ((android.widget.RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) review.findViewById(R.id.edit_content)).setText("手感不错，接收稳定");
        review.findViewById(R.id.tv_pj).performClick();
        StartLauncher.settle(review);
        assertEquals("评价成功", toast());
        DetailsActivity keyboard = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("id", 107)).setup().get();
        StartLauncher.settle(keyboard);
        assertTrue(texts(keyboard), texts(keyboard).contains("手感不错，接收稳定"));
    }

    @Test
    public void aProductsRatingRowOpensItsReviewsWhichLeaveOutTheShopLines() throws Exception {
        // Product 101's first review row must hide tv_shx.
        DetailsActivity pen = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("id", 101)).setup().get();
        StartLauncher.settle(pen);
        View review = ((android.view.ViewGroup) pen.findViewById(R.id.review)).getChildAt(0);
        assertFalse(review.findViewById(R.id.tv_shx).isShown());
        ((View) pen.findViewById(R.id.textView7).getParent()).performClick();
        assertEquals(2, DetailsActivity.viewPager.getCurrentItem());
    }

    @Test
    public void aSavedAddressIsInTheAddressList() throws Exception {
        signIn("buyer", "buyer123");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.activity_add_address_name)).setText("李四");
        ((EditText) add.findViewById(R.id.activity_add_address_phoneNumber)).setText("13900000001");
        ((EditText) add.findViewById(R.id.activity_add_address_city_xq)).setText("科技园路8号");
        // Opens the region picker and settles, then accepts its first selection with btn_ok.
        add.findViewById(R.id.activity_add_address_city).performClick();
        StartLauncher.settle(add);
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
        picker.performClick();
        add.findViewById(R.id.activity_add_address_btn).performClick();
        StartLauncher.settle(add);
        // A saved address closes the form; the toast text becomes the failure message if it does
        // not close.
        assertTrue(toast(), add.isFinishing());

        // With "isWhat" 1 the list shows addresses, and the new name must be among them.
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class,
                new Intent().putExtra("isWhat", 1)).setup().get();
        StartLauncher.settle(list);
        assertTrue(texts(list), texts(list).contains("李四"));
    }

    @Test
    public void anInvoicesTitleTypedOnItsFormIsSavedWhenEditedAndWhenAdded() throws Exception {
        signIn("buyer", "buyer123");
        // Opened without "isWhat", tapping this list's first row opens AddInvoiceActivity to edit
        // that entry, while btn_add opens it empty.
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        StartLauncher.settle(list);
        ((android.widget.ListView) list.findViewById(R.id.address_list)).performItemClick(null, 0, 0);
        AddInvoiceActivity edit = Robolectric.buildActivity(AddInvoiceActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.edit_commpition)).setText("上海某某贸易有限公司");
        edit.findViewById(R.id.activity_add_invoice_btn).performClick();
        StartLauncher.settle(edit);
        list.btn_add.performClick();
        AddInvoiceActivity add = Robolectric.buildActivity(AddInvoiceActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((android.widget.RadioButton) add.findViewById(1000)).setChecked(true);
        ((EditText) add.findViewById(R.id.edit_commpition)).setText("广州某某商贸有限公司");
        add.findViewById(R.id.activity_add_invoice_btn).performClick();
        StartLauncher.settle(add);

        // A fresh list must show both the edited title and the added title.
        AddressActivity again = Robolectric.buildActivity(AddressActivity.class).setup().get();
        StartLauncher.settle(again);
        assertTrue(texts(again), texts(again).contains("上海某某贸易有限公司") && texts(again).contains("广州某某商贸有限公司"));
    }

    @Test
    public void savingWhileTheCountiesLoadAsksForTheRegionInsteadOfCrashing() throws Exception {
        signIn("buyer", "buyer123");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.activity_add_address_name)).setText("李四");
        ((EditText) add.findViewById(R.id.activity_add_address_phoneNumber)).setText("13900000001");
        ((EditText) add.findViewById(R.id.activity_add_address_city_xq)).setText("科技园路8号");
        add.findViewById(R.id.activity_add_address_city).performClick();
        StartLauncher.settle(add);
        // the city wheel moved: its counties are asked for again, and save is tapped before they come
        add.getThree();
        add.findViewById(R.id.activity_add_address_btn).performClick();
        assertEquals("请选择所在地区", toast());
        assertFalse(add.isFinishing());
        // Once the counties arrive, the same save must succeed and close the form.
        StartLauncher.settle(add);
        add.findViewById(R.id.activity_add_address_btn).performClick();
        StartLauncher.settle(add);
        assertTrue(toast(), add.isFinishing());
    }

    @Test
    public void theShopsTitleBarComesBackAfterASearchIsCancelled() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartLauncher.settle(home);
        // Tapping the search field hides the title bar, and cancelling must show it again.
        home.findViewById(R.id.edit).performClick();
        assertFalse(home.findViewById(R.id.rl_title).isShown());
        home.findViewById(R.id.tv_cancle).performClick();
        assertTrue(home.findViewById(R.id.rl_title).isShown());
    }

    @Test
    public void aRecreatedShopHomeKeepsOneFragmentPerTab() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        StartLauncher.settle(controller.get());
        // After the activity is recreated, exactly one fragment tagged "home" must remain.
        controller.recreate();
        StartLauncher.settle(controller.get());
        int homes = 0;
        for (android.support.v4.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if ("home".equals(f.getTag())) {
                homes++;
            }
        }
        assertEquals(1, homes);
    }

    @Test
    public void theServiceButtonOfAProductThatDidNotLoadSaysThereIsNoNumber() throws Exception {
        // the shop has no product 999, so its details never load
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("id", 999)).setup().get();
        StartLauncher.settle(details);
        // The service button must still answer with a toast when the product never loaded.
        details.findViewById(R.id.tv_kefu).performClick();
        assertEquals("该商品暂无客服电话", toast());
    }

    @Test
    public void aTurnedProductDescriptionPageKeepsItsText() throws Exception {
        // the product page's pager cannot be turned here (its details load twice and the second
        // adapter drops the restored pages), so the description page is held by a bare activity
        org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> host =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        // PhotoInfoFragment is given the HTML directly, with no product request involved.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                new com.example.fragment.PhotoInfoFragment("<p>晨光中性笔 0.5mm 黑色 12支装</p>")).commit();
        StartLauncher.settle(host.get());
        // After the host is recreated, the restored fragment's WebView must have loaded the same
        // HTML.
        host.recreate();
        StartLauncher.settle(host.get());
        android.webkit.WebView page = (android.webkit.WebView) host.get().getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("<p>晨光中性笔 0.5mm 黑色 12支装</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void anOrderWithNoAfterSaleRequestsShowsAnEmptyList() throws Exception {
        signIn("buyer", "buyer123");
        com.example.activity.LookServiceActivity progress = Robolectric.buildActivity(
                com.example.activity.LookServiceActivity.class,
                new Intent().putExtra("num", "CM20261201001")).setup().get();
        // This order has no after-sale requests.
        StartLauncher.settle(progress);
        // an empty list is given no height (not -1, which a layout reads as "fill the parent")
        assertEquals(0, progress.findViewById(R.id.list_service).getLayoutParams().height);
    }

    @Test
    public void aProductWithNoReviewsShowsAnEmptyReviewList() throws Exception {
        // Product 102 has no reviews.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("id", 102)).setup().get();
        StartLauncher.settle(details);
        // an empty list is given no height (not -1, which a layout reads as "fill the parent")
        assertEquals(0, details.findViewById(R.id.review).getLayoutParams().height);
    }
}

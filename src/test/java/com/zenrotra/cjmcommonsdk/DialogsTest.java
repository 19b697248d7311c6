/*
 * Tests initSDK and the update and real-name dialogs it opens, the ID form, and the ID, name and
 * phone rules behind them. Each test sets up the cached activation answer with cache(), or relies
 * on the one fetched at app start. It then finds the dialogs by fragment tag through dialog() and
 * view() and reads the form's results from the latest toast. The test's own idCard() builds
 * check-digit-valid ID numbers for any birth date.
 */
package com.zenrotra.cjmcommonsdk;

import static com.zenrotra.cjmcommonsdk.CJMCommonSDKCocos3DPlatform.*;
import static org.junit.Assert.*;

import android.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zenrotra.cjmcommonsdk.request.ActivationRequest;
import com.zenrotra.cjmgamesdk.R;
import com.zenrotra.cjmgamesdk.dialog.IdentifiTipDialog;
import com.zenrotra.cjmgamesdk.dialog.IdentityIDDialog;
import com.zenrotra.cjmgamesdk.utils.CacheUtils;
import com.zenrotra.cjmgamesdk.utils.DownloadUtils;
import com.zenrotra.cjmgamesdk.utils.FormValidator;
import com.zenrotra.cjmgamesdk.utils.IdCardUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Jobs 1 (activation), 3 and 14 to 16: initSDK, the update and real-name dialogs, and their rules. */
public class DialogsTest extends SdkTestBase {

    /**
     * The fragment tags each dialog is looked up under.
     */
    private static final String TIP = "IdentifiTipDialog";
    private static final String UPDATE = "UpdateDialog";
    private static final String FORM = "IdentityIDDialog";
    /**
     * The expected tip text, then the "|" that tip() puts before the button flags.
     */
    private static final String NOT_VERIFIED = "您还未进行实名认证，登记实名信息后可深度体验!|";
    /**
     * A pattern: the minor notice text, anything after it, then "|-E-", meaning only enter-game is
     * visible.
     */
    private static final String MINOR = "根据国家新闻出版署要求.*\\|-E-";
    /**
     * Its 17 digits sum to 167 under idCard's weights, and 167 % 11 = 2 picks 'X' from the check
     * table.
     */
    private static final String ADULT = "11010519491231002X";

    @Test
    public void aFailedActivationLeavesTheCacheAsItWas() throws Exception {
        // Clears the answer cached at app start, so the failed request below has nothing to fall
        // back on.
        activity.getApplicationContext().getSharedPreferences("cjm_cache", 0).edit().clear().commit();
        stopServer();
        setDebugLog(true);
        new ActivationRequest(activity.getApplicationContext()).requestMethod(null, null);
        await(() -> logged(Log.ERROR, "激活失败") == 1);
        // The identity stays null when activation fails.
        assertNull(CacheUtils.getActivateEntity(activity).getIdentifityEntity());
        initSDK();
        assertNull(dialog(UPDATE));
        // With no cached answer, initSDK shows neither dialog.
        assertNull(dialog(TIP));
    }

    @Test
    public void initShowsTheUpdateAndTheTipAsTheAnswerCachedAtAppStartSays() throws Exception {
        initSDK();
        String explain = new JSONObject(Files.readString(Paths.get("stubs/server/activate.json"))).getString("explain");
        // The update dialog's body is the "explain" field of the server's activation answer.
        assertEquals(explain, text(UPDATE, R.id.cjm_update_tvContent));
        ((DialogFragment) dialog(UPDATE)).dismiss();
        ((DialogFragment) dialog(TIP)).dismiss();

        // The cached answer now has no update fields, so only the identity state decides the tip:
        // none for state 1.
        cache("{\"identity\":{\"myState\":1}}");
        initSDK();
        assertNull(dialog(UPDATE));
        assertNull(dialog(TIP));

        cache("{\"identity\":{\"myState\":2}}");
        initSDK();
        assertNull(dialog(UPDATE));
        // State 2 shows the tip.
        assertNotNull(dialog(TIP));
    }

    @Test
    public void confirmDownloadsThePackageAndCancelCloses() throws Exception {
        initSDK();
        view(UPDATE, R.id.cjm_update_tvConfirm).performClick();
        // Confirming closes the dialog and starts the download in the background.
        assertNull(dialog(UPDATE));
        // The file name is the answer's name followed by its version and ".zip".
        File file = new File(DownloadUtils.getFilePath(activity, "cjmgame1.0.1.zip"));
        await(file::exists);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/update.zip")), Files.readAllBytes(file.toPath()));

        initSDK();
        // Cancelling only closes the dialog.
        view(UPDATE, R.id.cjm_update_tvCancel).performClick();
        assertNull(dialog(UPDATE));
    }

    @Test
    public void aMandatoryUpdateHidesCancelAndStaysUp() throws Exception {
        // must=true marks the update as mandatory.
        cache("{\"link\":\"http://127.0.0.1:8765/files/update.zip\",\"name\":\"cjmgame\",\"ver\":\"3.0\",\"must\":true}");
        initSDK();
        assertEquals(View.GONE, view(UPDATE, R.id.cjm_update_tvCancel).getVisibility());
        view(UPDATE, R.id.cjm_update_tvConfirm).performClick();
        await(new File(DownloadUtils.getFilePath(activity, "cjmgame3.0.zip"))::exists);
        // After confirming, the mandatory dialog is still shown.
        assertNotNull(dialog(UPDATE));
    }

    /** A valid ID card of someone born on that day. */
    private static String idCard(LocalDate birth) {
        // 17 digits: area 110105, the birth date as yyyyMMdd, then 123.
        String body = "110105" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        // The weighted digit sum modulo 11 picks the check character from this table.
        return body + "10X98765432".charAt(sum % 11);
    }

    private String text(String dialog, int id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    /** The tip's text, then which of verify, enter game and exit game it shows ("VEX", "-" for hidden). */
    private String tip() {
        // For example "VE-" means verify and enter game are visible and exit game is hidden.
        int[] buttons = { R.id.cjm_identifi_tip_tvIdentifi, R.id.cjm_identifi_tip_tvEnterGame, R.id.cjm_identifi_tip_tvExitGame };
        String tip = text(TIP, R.id.cjm_identifi_tip_tvTip) + "|";
        for (int i = 0; i < 3; i++) {
            tip += view(TIP, buttons[i]).getVisibility() == View.VISIBLE ? "VEX".charAt(i) : '-';
        }
        return tip;
    }

    private String showTip(String identity) throws Exception {
        // Replaces the whole cached answer with one that holds only the identity.
        cache("{\"identity\":" + identity + "}");
        new IdentifiTipDialog().show(activity);
        return tip();
    }

    private String submit(String name, String idCard, String phone) {
        ((TextView) view(FORM, R.id.cjm_identifi_editName)).setText(name);
        ((TextView) view(FORM, R.id.cjm_identifi_editIdCard)).setText(idCard);
        ((TextView) view(FORM, R.id.cjm_identifi_editPhoneNum)).setText(phone);
        view(FORM, R.id.cjm_identifi_tvSubmit).performClick();
        scripts();
        // Null if no toast has been shown yet.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void tipShowsTextAndButtonsByStateAndKeepsTheCount() throws Exception {
        assertEquals(NOT_VERIFIED + "VE-", showTip("{\"myState\":0}"));
        // The tip count read after each show goes 2, then 1, then 0 after the minor notice.
        assertEquals(2, CacheUtils.getTipCount(activity));
        view(TIP, R.id.cjm_identifi_tip_tvEnterGame).performClick();
        assertNull(dialog(TIP));

        // With nameUpState 1, exit game takes the place of enter game.
        assertEquals(NOT_VERIFIED + "V-X", showTip("{\"myState\":0,\"nameUpState\":1}"));
        assertEquals(1, CacheUtils.getTipCount(activity));
        view(TIP, R.id.cjm_identifi_tip_tvIdentifi).performClick();
        assertNull(dialog(TIP));
        // The form opened from the tip hides its close icon.
        assertEquals(View.INVISIBLE, view(FORM, R.id.cjm_identifi_ivClose).getVisibility());
        ((IdentityIDDialog) dialog(FORM)).dismissDialog();

        // A verified state offers only enter game.
        assertEquals("您已实名认证|-E-", showTip("{\"myState\":1}"));
        view(TIP, R.id.cjm_identifi_tip_tvEnterGame).performClick();

        assertTrue(showTip("{\"myState\":2}").matches(MINOR));
        assertEquals(0, CacheUtils.getTipCount(activity));
    }

    @Test
    public void formToastsItsErrorsInOrder() throws Exception {
        new IdentityIDDialog().show2(activity);
        // Every field is invalid here, but only the name error is toasted, so the name is checked
        // first.
        assertEquals("请填写真实姓名", submit("Tom", "123", "123"));
        // The last character is not the check character for these 17 digits.
        assertEquals("身份证格式有误", submit("张三", "110105194912310021", "123"));
        // The ID card field takes 18 characters and the phone field 11 digits
        assertEquals("手机号格式有误", submit("张三", ADULT + "99", "238-0013-8000"));
        // The fields kept ADULT without the extra "99", and only the 11 digits of the phone text.
        assertEquals(ADULT + "23800138000", text(FORM, R.id.cjm_identifi_editIdCard) + text(FORM, R.id.cjm_identifi_editPhoneNum));
    }

    @Test
    public void aSubmitToastsTheFailureWithTheServerDownAndSuccessWithIt() throws Exception {
        stopServer();
        new IdentityIDDialog().show2(activity);
        submit("张三", ADULT, "13800138000");
        // With the server down the toast starts with the failure text; the form stays open for the
        // retry.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("认证失败："));
        startServer();
        submit("张三", ADULT, "13800138000");
        await(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success both the form and the tip are closed.
        assertNull(dialog(FORM));
        assertNull(dialog(TIP));
    }

    @Test
    public void aMinorsSubmitShowsTheMinorNotice() throws Exception {
        new IdentityIDDialog().show2(activity);
        // A middle dot in the name is accepted.
        submit("欧阳·娜娜", idCard(LocalDate.now().minusYears(12)), "13800138000");
        await(() -> dialog(TIP) != null);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // A 12-year-old's ID still succeeds, but it caches state 2 and opens the minor notice.
        assertEquals(2, CacheUtils.getActivateEntity(activity).getIdentifityEntity().getMyState());
        assertTrue(tip().matches(MINOR));
    }

    @Test
    public void idCardNameAndPhoneRules() {
        assertTrue(IdCardUtils.isValidIdCard(ADULT));
        // A lowercase x is accepted as the check character.
        assertTrue(IdCardUtils.isValidIdCard(ADULT.toLowerCase()));
        assertFalse(IdCardUtils.isValidIdCard("110105194912310021"));
        // An X anywhere but the last place is rejected.
        assertFalse(IdCardUtils.isValidIdCard("1101051949123100X2"));
        // A leap day in a leap year is a valid birth date.
        assertTrue(IdCardUtils.isValidIdCard(idCard(LocalDate.of(2004, 2, 29))));
        // The same day in a non-leap year is rejected.
        assertFalse(IdCardUtils.isValidIdCard(idCard(LocalDate.of(2003, 2, 28)).replace("20030228", "20030229")));
        // A birth date in the future is rejected.
        assertFalse(IdCardUtils.isValidIdCard(idCard(LocalDate.now().plusDays(1))));
        LocalDate eighteen = LocalDate.now().minusYears(18);
        assertTrue(IdCardUtils.isAdult(idCard(eighteen)));
        // Adulthood starts on the 18th birthday itself; one day younger is a minor.
        assertFalse(IdCardUtils.isAdult(idCard(eighteen.plusDays(1))));

        assertTrue(FormValidator.isValidName("张三"));
        assertTrue(FormValidator.isValidName("买买提·艾力"));
        // A one-character name and a name starting with the dot are rejected.
        assertFalse(FormValidator.isValidName("张"));
        assertFalse(FormValidator.isValidName("·张三"));
        assertTrue(FormValidator.isValidPhone("13800138000"));
        // An 11-digit number starting with 2 is rejected.
        assertFalse(FormValidator.isValidPhone("23800138000"));
    }
}

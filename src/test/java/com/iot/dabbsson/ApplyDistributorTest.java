/*
 * Robolectric tests of the distributor application screen: applications go in either through
 * UserManager or through the screen's form, Mine.review approves or rejects them on the backend,
 * and the screen is reopened to check the status text and the fields it reads back. agentApplying
 * registers a user and files a userType 3 application through the SDK, waiting on its callback;
 * agent also approves that application so its phone can be given as a referrer. The tests cover a
 * rejected agent application sent again with edits and a dealer application that moves from in
 * review to approved.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.iot.dabbsson.main.ApplyDistributorActivity;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.DistributorApplyVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.backend.Accounts;
import standin.backend.Mine;

/** A dealer application with an agent as referrer, in review, then approved. */
@RunWith(RobolectricTestRunner.class)
public class ApplyDistributorTest {

    /** An approved agent (registered through the SDK, approved by the operator). */
    static String agent(UiDriver ui) throws Exception {
        // A null name: the referrer only needs an approved application.
        String phone = agentApplying(ui, null);
        Mine.review(phone, true);
        return phone;
    }

    /** A new user whose agent application, under this name, went in through the SDK. */
    static String agentApplying(UiDriver ui, String name) throws Exception {
        String phone = MineUser.register(ui);
        DistributorApplyVO apply = new DistributorApplyVO();
        // Type 3 is the agent application; an approved dealer ends up with userType 2, as checked
        // further down.
        apply.userType = 3;
        apply.name = name;
        // The callback may arrive on an SDK thread, so the result is kept in an AtomicBoolean that
        // waitFor polls.
        AtomicBoolean sent = new AtomicBoolean();
        UserManager.getUserInstance().applyDistributorOrAgent(apply, new IResultCallback() {
            @Override public void onSuccess() { sent.set(true); }
            @Override public void onError(int code, String error) { throw new AssertionError(error); }
        });
        MineUser.waitFor(ui, sent::get);
        return phone;
    }

    @Test
    public void aRejectedAgentApplicationIsSentAgainWithItsForm() throws Exception {
        UiDriver ui = new UiDriver();
        String me = agentApplying(ui, "Wu");
        // Rejecting before the screen opens makes it load the application in its failed state.
        Mine.review(me, false);
        MineUser.start(ui);
        ui.click("main_bottom_my").click("apply");
        MineUser.settle(ui);
        assertEquals(ui.current.getString(R.string.apply_ReviewFailed), ui.text("txStatus"));
        // The rejected form is loaded back, with the name given when it was filed.
        assertEquals("Wu", ui.text("etName"));

        ui.type("etName", "Wu Li");
        ui.type("etArea", "North");
        ui.click("btnSubmit");
        MineUser.settle(ui);
        assertEquals(ui.current.getString(R.string.apply_inReview), ui.text("txStatus"));
        // Sending again keeps the agent type and replaces the stored name and area with the edited
        // ones.
        assertEquals(3, Mine.applicationOf(me).userType);
        assertEquals("Wu Li", Mine.applicationOf(me).name);
        assertEquals("North", Mine.applicationOf(me).area);
    }

    @Test
    public void dealerApplicationIsSentThenShowsInReviewThenApproved() throws Exception {
        UiDriver ui = new UiDriver();
        String referrer = agent(ui);
        String me = MineUser.register(ui);
        MineUser.start(ui);
        ui.click("main_bottom_my").click("apply");
        assertTrue(ui.current instanceof ApplyDistributorActivity);
        MineUser.settle(ui);
        // The mobile field is filled in with the registered phone of the current user.
        assertEquals(me, ui.text("etdbMobile"));

        ui.type("etagentId", referrer);
        // Settling after the referrer's phone lets the screen react to it before the other fields
        // are typed.
        MineUser.settle(ui);
        ui.type("etdbName", "Lin");
        ui.type("etdbarea", "East");
        ui.type("etdbCorporation", "Lin Batteries");
        ui.click("btnSubmit");
        MineUser.settle(ui);
        assertEquals(ui.current.getString(R.string.apply_inReview), ui.text("txStatus"));

        // on return the screen reads the application back: in review, then approved
        ui.start(new Intent(ui.current, ApplyDistributorActivity.class));
        MineUser.settle(ui);
        assertEquals(ui.current.getString(R.string.apply_inReview), ui.text("txStatus"));
        assertEquals("Lin", ui.text("etdbName"));
        Mine.review(me, true);
        // Approval changes the user's type on the backend to 2.
        assertEquals(2, Accounts.users.get(me).userType);
        ui.start(new Intent(ui.current, ApplyDistributorActivity.class));
        MineUser.settle(ui);
        assertEquals(ui.current.getString(R.string.apply_Approved), ui.text("txStatus"));
        // Once approved, the tab layout is hidden.
        assertEquals(View.GONE, ui.current.findViewById(R.id.tablayout).getVisibility());
    }
}

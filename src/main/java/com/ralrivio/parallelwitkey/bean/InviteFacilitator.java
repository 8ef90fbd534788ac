/*
 * Tracks invited user ids for one demand: ids already invited are loaded from an Order or a
 * PublishBean, newly chosen ids go in the ready list, and getFinal_invite_ids joins the two lists.
 */
package com.ralrivio.parallelwitkey.bean;

import com.ralrivio.parallelwitkey.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InviteFacilitator implements Serializable {
    private int demand_id;
    /**
     * The lists start empty, but the setters accept null, and getFinal_invite_ids skips a null
     * list.
     */
    private List<String> already_invite_ids = new ArrayList<>();
    private List<String> ready_invite_ids = new ArrayList<>();
    private List<String> final_invite_ids = new ArrayList<>();

    public int getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(int demand_id) {
        this.demand_id = demand_id;
    }


    public List<String> getAlready_invite_ids() {
        return already_invite_ids;
    }

    public void setAlready_invite_ids(List<String> already_invite_ids) {
        this.already_invite_ids = already_invite_ids;
    }

    public List<String> getReady_invite_ids() {
        return ready_invite_ids;
    }

    public void setReady_invite_ids(List<String> ready_invite_ids) {
        this.ready_invite_ids = ready_invite_ids;
    }

    // Rebuilds the combined list of already and newly invited ids
    public List<String> getFinal_invite_ids() {
        // Each call replaces the field with a fresh list, so a value passed to setFinal_invite_ids
        // lasts only until the next get; already ids come first and duplicates are kept, so
        // already [3,5] and ready [5,9] give [3,5,5,9].
        final_invite_ids = new ArrayList<>();
        if (this.already_invite_ids != null) {
            for (String s : this.already_invite_ids) {
                final_invite_ids.add(s);
            }
        }

        if (this.ready_invite_ids != null) {
            for (String s : this.ready_invite_ids) {
                final_invite_ids.add(s);
            }
        }
        return final_invite_ids;
    }

    public void setFinal_invite_ids(List<String> final_invite_ids) {
        this.final_invite_ids = final_invite_ids;
    }

    public static InviteFacilitator create(Order mOrder) {
        InviteFacilitator mInviteFacilitator = new InviteFacilitator();
        mInviteFacilitator.setDemand_id(mOrder.getDemandId());
        // Only the already list is filled here; the ready list stays empty until
        // setReady_invite_ids is called.
        mInviteFacilitator.setAlready_invite_ids(Utils.splitToList(mOrder.getInviteIds()));
        return mInviteFacilitator;
    }

    // A demand id of -1 marks an invitation made while publishing
    public static InviteFacilitator create(PublishBean mPublishBean) {
        InviteFacilitator mInviteFacilitator = new InviteFacilitator();
        mInviteFacilitator.setDemand_id(-1);
        mInviteFacilitator.setAlready_invite_ids(Utils.splitToList(mPublishBean.getInvite_ids()));
        return mInviteFacilitator;
    }

    public boolean isPublish() {
        return getDemand_id() == -1;
    }

    /**
     * Turns each user id into a string by concatenation and keeps the order; an empty list gives
     * an empty list, and a null list throws NullPointerException.
     */
    public static List<String> listToInviteIds(List<InvitedUser> list) {
        List<String> mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            mList.add(list.get(i).getUser_id() + "");
        }
        return mList;
    }
}

package com.talvator.smart.view.view_interface;

import com.talvator.smart.user.bean.bean.HomeMemberBean;
import com.talvator.smart.widget.ItemView;

import java.util.List;

/**
 * Home details: name, address, picture and members; delete the home.
 */
public interface HomeInfoEditViewIF extends BaseViewIF {

    String getHomeName();

    String getAddress();

    /**
     * Opens the edit dialog for the tapped row. Its entry is read back through getHomeName or
     * getAddress.
     */
    void showInputDialog(ItemView itemView);

    /**
     * Refreshes the home; homeMemberList is null when only the home's details changed.
     */
    void updateInfo(List<HomeMemberBean> homeMemberList);

    void deleteHomeSuccess();
}

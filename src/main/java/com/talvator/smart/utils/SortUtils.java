package com.talvator.smart.utils;

import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.user.bean.bean.GroupPicBean;
import com.talvator.smart.user.bean.bean.ScenePicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts rooms and scenes in the order the user arranged and gives them the icons the user chose;
 * both are kept in the saved picture lists. Items the lists do not know keep their order and
 * follow after the known ones.
 */
public class SortUtils {

    private SortUtils() {
    }

    /**
     * Rooms in the order of picList (matched by group id), each with its saved picture.
     */
    public static List<GroupBean> getSortGroupBean(List<GroupBean> list, List<GroupPicBean> picList) {
        // Each saved entry places at most one item: the first match is moved out of rest.
        // Duplicate entries and entries that match nothing add nothing. For example, list [A, B,
        // C] with picList [C, A] gives [C, A, B].
        List<GroupBean> sorted = new ArrayList<>();
        if (list == null) {
            return sorted;
        }
        // This is a copy, so removing items never changes the caller's list. The beans themselves
        // are shared, though, and get their picture set in place.
        List<GroupBean> rest = new ArrayList<>(list);
        if (picList != null) {
            for (GroupPicBean pic : picList) {
                if (pic == null || pic.getGroupID() == null) {
                    continue;
                }
                for (int i = 0; i < rest.size(); i++) {
                    GroupBean group = rest.get(i);
                    if (pic.getGroupID().equals(group.getGroupID())) {
                        // A saved entry with no picture keeps the item's own one.
                        if (pic.getPic() != null) {
                            group.setPic(pic.getPic());
                        }
                        sorted.add(group);
                        rest.remove(i);
                        break;
                    }
                }
            }
        }
        for (GroupBean group : rest) {
            // Items the list does not know get picture 0 only when they have none yet.
            if (group.getPic() == null) {
                group.setPic(0);
            }
            sorted.add(group);
        }
        return sorted;
    }

    /**
     * Scenes in the order of picList (matched by type and scene id), each with its saved icon.
     */
    public static List<SceneBean> getSortSceneBean(List<SceneBean> list, List<ScenePicBean> picList) {
        List<SceneBean> sorted = new ArrayList<>();
        if (list == null) {
            return sorted;
        }
        List<SceneBean> rest = new ArrayList<>(list);
        if (picList != null) {
            for (ScenePicBean pic : picList) {
                if (pic == null || pic.getId() == null) {
                    continue;
                }
                for (int i = 0; i < rest.size(); i++) {
                    SceneBean scene = rest.get(i);
                    // The ids must match. The types are compared only when both sides have one, so
                    // an entry or scene with a null type matches on id alone.
                    if (pic.getId().equals(scene.getSceneID())
                            && (pic.getType() == null || scene.getType() == null || pic.getType().equals(scene.getType()))) {
                        if (pic.getPic() != null) {
                            scene.setIcon(pic.getPic());
                        }
                        sorted.add(scene);
                        rest.remove(i);
                        break;
                    }
                }
            }
        }
        for (SceneBean scene : rest) {
            // Scenes the list does not know get icon 0 only when they have none yet.
            if (scene.getIcon() == null) {
                scene.setIcon(0);
            }
            sorted.add(scene);
        }
        return sorted;
    }
}

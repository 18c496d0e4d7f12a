/*
 * Serializable configuration for a discovery page, held as a list of groups that each wrap a list
 * of Found entries. defaultGroups builds four groups by calling defaultFoundByIndex with indexes 0
 * to 3, so the group order follows the switch cases.
 */
package app.resp2;

import com.app.model.Found;
import bookdetail.Land;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @function 发现页的配置
 */
public class FoundConfig implements Serializable{
    private static final long serialVersionUID = 1L;

    private List<Group> configs;

    public List<Group> getConfigs() {
        return configs;
    }

    public void setConfigs(List<Group> configs) {
        this.configs = configs;
    }

    public static class Group implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Keeps the given list reference directly, so a null list stays null.
         */
        public Group(List<Found> groups) {
            this.groups = groups;
        }
        private List<Found> groups;

        public List<Found> getGroups() {
            return groups;
        }

        public void setGroups(List<Found> groups) {
            this.groups = groups;
        }
    }


    public static List<Group> defaultGroups() {
        List<Group> dGroups = new ArrayList<>(4);
        // Index 3 matches no case, so the fourth group falls to the default branch and holds the
        // single scan entry.
        for (int i = 0; i < 4; i++) {
            dGroups.add(new Group(defaultFoundByIndex(i)));
        }
        return dGroups;
    }

    public static List<Found> defaultFoundByIndex(int index) {
        List<Found> fFounds = new ArrayList<>();
        switch (index) {
            case 0:
                fFounds.add(new Found("书单", "", "打包精彩", new Land(24)));
                break;
            case 1:
                fFounds.add(new Found("VIP专区", "", "VIP免费畅读", new Land(17)));
                break;
            case 2:
                fFounds.add(new Found("书评广场", "", "膜拜神评论", new Land(25)));
                fFounds.add(new Found("书荒互助", "", "小伙伴们都在这里淘书", new Land(3)));
            break;
            // Any index other than 0, 1 or 2, including negatives, ends up here.
            default:
            fFounds.add(new Found("扫一扫", "", "", new Land(26)));
            break;
        }
        return fFounds;
    }
}

/*
 * Process-wide holder for a user's vcar bean, its tag list and one chosen tag, reached through a
 * synchronized lazy singleton.
 */
package app.chat;

import com.quatatec.get.live.model.UserVcarBean;

import java.util.ArrayList;

public class VcarInfoHolder {
    static VcarInfoHolder instance;
    ArrayList<String> vcarTags;
    UserVcarBean vcarBean;
    String vcarTag;
    private long updatedTime;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized VcarInfoHolder getInstance() {
        if (instance == null)
            instance = new VcarInfoHolder();
        return instance;
    }

    private VcarInfoHolder() {

    }

    public UserVcarBean getVcarBean() {
        return vcarBean;
    }

    public void setVcarBean(UserVcarBean vcarBean) {
        this.vcarBean = vcarBean;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setVcarTags(ArrayList<String> vcarTags) {
        this.vcarTags = vcarTags;
        // Setting the list to null also clears the chosen tag. A non-null list leaves vcarTag as
        // it was.
        if (vcarTags == null) {
            vcarTag = null;
        }
    }

    public ArrayList<String> getVcarTags() {
        return vcarTags;
    }

    public void setVcarTag(String vcarTag) {
        this.vcarTag = vcarTag;
    }

    public String getVcarTag() {
        return vcarTag;
    }
}

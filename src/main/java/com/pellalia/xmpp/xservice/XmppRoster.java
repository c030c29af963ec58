/*
 * Keeps one shared wrapper around the Smack Roster of the XmppConnect connection. It turns roster
 * entries into MyRoster objects, adds and removes entries, and forwards roster events to an
 * Android Handler as RosterChanged messages. getInstance creates the instance once and fills in
 * roster later if the connection was down at creation. getGroups, reLoadRoster and deleteEntry
 * check roster for null, but getMyRoster, both getAllMyRosters and addEntry expect it to be set.
 * The handler listener shares reLoadCount and isDelete between its callbacks to decide when to
 * reload and whether to forward updates, and it posts each event from a new thread.
 */
package com.pellalia.xmpp.xservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pellalia.xmpp.xconfig.XmppParameter;
import com.pellalia.xmpp.xentity.EntryType;
import com.pellalia.xmpp.xentity.MyRoster;
import com.pellalia.xmpp.xentity.RosType;
import com.pellalia.xmpp.xentity.RosterChanged;
import com.pellalia.xmpp.xutil.Commons;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smackx.packet.VCard;

public class XmppRoster {
    /**
     * The single instance returned by getInstance.
     */
    public static XmppRoster xroster = null;

    public Roster roster = null;

    public String DEFAULT_GROUP = null; // 默认好友分组

    String user = "";

    boolean isReLoad = false;

    /**
     * Counts add and update callbacks since the last reset, so only the first of a run triggers a
     * reload; see entriesUpdated.
     */
    int reLoadCount = 0;

    /**
     * Set by a deletion and cleared by an add or by a reload in entriesUpdated. While it is true,
     * UPDATE events are not forwarded.
     */
    boolean isDelete = false;

    private final Object mutex = new Object();

    /**
     * Leaves roster null when the connection is down, so getInstance can fill it in later.
     */
    public XmppRoster(Context context) {
        if (roster == null) {
            if (XmppConnect.getInstance(context).isConnect()) {
                roster = XmppConnect.getInstance(context).getConnection().getRoster();
            }
        }
        DEFAULT_GROUP = XmppParameter.getInstance(context).DEFAULT_GROUP;

    }

    /**
     * 获取自身的个人信息
     * 
     * @param context
     */
    public static VCard getUserVcard(Context context) {
        // Loads the logged-in user's own vCard over the current connection. It returns null when
        // loading throws an XMPPException.
        VCard vc = new VCard();
        try {
            vc.load(XmppConnect.getInstance(context).getConnection());
            Log.e("66", "vcard=:" + vc.toXML());
        } catch (XMPPException e) {
            e.printStackTrace();
            vc = null;
        }
        return vc;
    }

    public static XmppRoster getInstance(Context context) {
        // The instance is created once. If roster was not set then, it is set on a later call
        // once the connection is up.
        if (xroster == null) {
            xroster = new XmppRoster(context);
        } else if (xroster.roster == null && XmppConnect.getInstance(context).isConnect()) {
            xroster.roster = XmppConnect.getInstance(context).getConnection().getRoster();
        }
        return xroster;
    }

    public Roster getRoster() {
        return roster;
    }

    /**
     * 重新加载花名册
     * 
     * @param context
     */
    public void reLoadRoster(final Context context) {
        // Does nothing unless roster is set and the connection is up. The reload runs on a new
        // thread so the caller does not block, and the lock covers only starting that thread.
        if (roster != null) {
            if (XmppConnect.getInstance(context).isConnect()) {
                synchronized (mutex) {
                    new Thread() {
                        @Override
                        public void run() {
                            roster.reload();
                        }

                    }.start();
                }
            }
        }
    }

    /**
     * 获取分组名信息
     * 
     * @return 分组名信息
     */
    public List<String> getGroups() {
        // Puts DEFAULT_GROUP first, then each roster group name in roster order, with the set
        // dropping repeats and any group equal to the default, and appends an empty string last.
        // Example: default "Friends" with groups "Work" and "Friends" gives ["Friends", "Work",
        // ""].
        List<String> groupList = new ArrayList<String>();
        Set<String> groupSet = new HashSet<String>();
        groupSet.add(DEFAULT_GROUP);
        groupList.add(DEFAULT_GROUP);
        if (roster != null) {
            if (roster.getGroups() != null) {
                for (RosterGroup rg : roster.getGroups()) {
                    String groupName = rg.getName();
                    if (groupSet.add(groupName)) {
                        groupList.add(groupName);
                    }
                }
            }
        }

        groupList.add("");
        return groupList;
    }

    /**
     * 获取好友信息
     * 
     * @param en 好友条目
     * @return 好友信息类
     */
    public MyRoster getMyRoster(RosterEntry en) {
        MyRoster mr = new MyRoster();
        mr.setName(en.getName());
        mr.setUser(en.getUser()); // 获取用户名
        // The Presence is turned into a string and mapped to a state by Commons.getPresState.
        mr.setPresState(Commons.getPresState(roster.getPresence(mr.getUser()).toString()));
        mr.setType(en.getType());
        mr.setStatus(en.getStatus());

        // setGroup is called once per group, so with several groups the last one iterated is kept.
        // An entry with no groups leaves the group unset, and a null name becomes the string
        // "null".
        Iterator<RosterGroup> itGroup = en.getGroups().iterator();
        RosterGroup rg;
        while (itGroup.hasNext()) {
            rg = itGroup.next();
            mr.setGroup(rg.getName() + "");
        }
        return mr;
    }

    /**
     * 获取所有好友信息
     * 
     * @return 所有好友信息类
     */
    public List<MyRoster> getAllMyRosters() {
        // Gives one MyRoster per roster entry, in the roster's iteration order.
        List<MyRoster> rosterList = new ArrayList<MyRoster>();
        Collection<RosterEntry> rosterEntry = roster.getEntries();
        Iterator<RosterEntry> i = rosterEntry.iterator();
        while (i.hasNext()) {
            rosterList.add(getMyRoster(i.next()));
        }
        return rosterList;
    }

    /**
     * 获取类型为type的所有好友信息；isScope为true时取EntryType.getTypes(type)给出的所有类型
     * 
     * @param type
     * @param isScope
     * @return 好友信息集合
     */
    public List<MyRoster> getAllMyRosters(RosterPacket.ItemType type, boolean isScope) {
        List<MyRoster> rosterList = new ArrayList<MyRoster>();
        // Scans all entries once for each type from EntryType.getTypes, so the results are grouped
        // by type in that list's order.
        if (isScope) {
            List<RosterPacket.ItemType> itList = EntryType.getTypes(type);
            for (RosterPacket.ItemType it : itList) {
                Collection<RosterEntry> c = roster.getEntries();
                Iterator<RosterEntry> i = c.iterator();
                RosterEntry en;
                while (i.hasNext()) {
                    en = i.next();
                    if (en.getType() == it) {
                        rosterList.add(getMyRoster(en));
                    }
                }
            }
            return rosterList;
        } else {
            // Keeps only entries whose type is exactly the given type.
            Collection<RosterEntry> c = roster.getEntries();
            Iterator<RosterEntry> i = c.iterator();
            RosterEntry en;
            while (i.hasNext()) {
                en = i.next();
                if (en.getType() == type) {
                    rosterList.add(getMyRoster(en));
                }
            }
            return rosterList;
        }
    }

    // 获取好友监听
    public void RosterListener(RosterListener rosterListener, Context context) {
        // Adds the listener to the singleton's roster, which is not necessarily this object's
        // field.
        getInstance(context).getRoster().addRosterListener(rosterListener);
    }

    /**
     * 获取roster监听
     *
     * @param handler
     * @param context
     */
    public void RosterListener(final Handler handler, final Context context) {
        getInstance(context).getRoster().addRosterListener(new RosterListener() {

            // 有实体被添加
            @Override
            public void entriesAdded(Collection<String> arg0) {
                // Only an add that finds reLoadCount at 0 starts a reload. Every add increments
                // the count and forwards ADD.
                isDelete = false;
                if (reLoadCount < 1) {
                    reLoadRoster(context);
                }
                reLoadCount++;
                sendEntriesMsgToHanlder(RosType.ADD, arg0, handler);
            }

            // 有实体被删除
            @Override
            public void entriesDeleted(Collection<String> arg0) {
                // Suppresses later UPDATE events until an add, or an update that triggers a
                // reload, clears the flag.
                isDelete = true;
                sendEntriesMsgToHanlder(RosType.DELETE, arg0, handler);

            }

            // 有实体被修改
            @Override
            public void entriesUpdated(Collection<String> arg0) {
                // reLoadCount为1时只复位计数，不重新加载也不通知
                if (reLoadCount == 1) {
                    // Trace: one add sets the count to 1, and the next update only resets it to 0.
                    // A later update then reloads, clears isDelete, sets the count to 1 and
                    // forwards UPDATE. After two or more adds, updates keep counting and forward
                    // UPDATE unless isDelete is true.
                    reLoadCount = 0;
                } else {
                    if (reLoadCount < 1) {
                        reLoadRoster(context);
                        isDelete = false;
                    }
                    reLoadCount++;
                    if (!isDelete) {
                        sendEntriesMsgToHanlder(RosType.UPDATE, arg0, handler);
                    }
                }

            }

            // 当实体状态改变时添加Presence监听
            @Override
            public void presenceChanged(Presence arg0) {
                sendPresenceMsgToHandler(arg0, handler);
            }

        });
    }

    // 向Handler中发送消息
    private void sendEntriesMsgToHanlder(final RosType type, Collection<String> users, final Handler handler) {
        // A null handler sends nothing. Otherwise each user gets its own thread and Message, so an
        // empty collection sends nothing, and the order in which the handler receives them is not
        // fixed.
        if (handler != null) {
            for (final String u : users) {
                // Ends up holding the last user in the collection.
                this.user = u;
                new Thread() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        RosterChanged rc = new RosterChanged();
                        rc.setType(type);
                        rc.setUser(u);
                        msg.obj = rc;
                        rc.setType(type);
                        rc.setUser(u);
                        msg.obj = rc;
                        handler.sendMessage(msg);
                    }
                }.start();

            }
        }
    }

    // 向Handler中发送消息
    private void sendPresenceMsgToHandler(final Presence presence, final Handler handler) {
        if (handler != null) {
            new Thread() {
                @Override
                public void run() {
                    RosterChanged rc = new RosterChanged();
                    // The user comes from the presence sender through Commons.getUser, and the
                    // state comes from the presence's string form.
                    rc.setUser(Commons.getUser(presence.getFrom()));
                    rc.setPresState(Commons.getPresState(presence.toString()));
                    rc.setType(RosType.PRESENCE);

                    Message msg = new Message();
                    msg.obj = rc;
                    handler.sendMessage(msg);
                }
            }.start();
        }
    }

    /**
     * 添加一个好友条目
     * 
     * @param user 该条目的用户名
     * @param nickName 该条目的别名
     * @param groupName 该条目的分组
     * @param context
     */
    public void addEntry(String user, String nickName, String groupName, Context context) {
        // When no nickname is given, the part of user before "@" is used, for example "bob@host"
        // gives "bob". In that case user must contain "@", because substring(0, -1) throws a
        // StringIndexOutOfBoundsException.
        if (nickName == null || nickName.equals("")) {
            nickName = user.substring(0, user.indexOf("@"));
        }
        if (groupName == null || groupName.equals("")) {
            Log.e("XmppRosterUtil", groupName + "**");
            // Reads DEFAULT_GROUP again from XmppParameter rather than using the field.
            groupName = XmppParameter.getInstance(context).DEFAULT_GROUP;
        }
        try {
            // A failed createEntry is only logged, so the caller cannot tell whether the entry was
            // added.
            roster.createEntry(user, nickName, new String[] { groupName });
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除好友条目
     * 
     * @param user 用户名
     * @param context
     */
    public void deleteEntry(String user, Context context) {

        // Does nothing when roster is null, the connection is down or the user has no entry. An
        // XMPPException from removeEntry is only logged.
        try {
            if (roster != null) {
                if (XmppConnect.getInstance(context).isConnect()) {
                    RosterEntry entry = roster.getEntry(user);
                    if (entry != null) {
                        roster.removeEntry(entry);
                    }
                }
            }
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

}

/*
 * Reads the logged-in user's bookmarked group-chat rooms through Smack's BookmarkManager on
 * XmppConnect's connection. It copies each bookmark's JID and name into a MultiRoomEntity.
 */
package com.pellalia.xmpp.xservice;

import android.content.Context;
import android.util.Log;

import com.pellalia.xmpp.xentity.MultiRoomEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.bookmark.BookmarkManager;
import org.jivesoftware.smackx.bookmark.BookmarkedConference;

/**
 * 用户的收藏夹
 */
public class XmppBookMark {
    /**
     * 获取登录用户的收藏夹的群组
     */
    public static List<MultiRoomEntity> getBookMarkd(Context context) {
        // Stays null, not empty, when there are no bookmarks or the request fails, so callers must
        // check for null.
        List<MultiRoomEntity> bookmarkedRooms =null;

        XMPPConnection connection = XmppConnect.getInstance(context).getConnection();
        try {
            BookmarkManager bookMark = BookmarkManager.getBookmarkManager(connection);
            Collection<BookmarkedConference> BMCCollection = bookMark
                    .getBookmarkedConferences();
            // The list is only created when at least one bookmark exists.
            if (BMCCollection.size() > 0) {
                bookmarkedRooms = new ArrayList<MultiRoomEntity>();
                for (BookmarkedConference bmark : BMCCollection) {
                    MultiRoomEntity room = new MultiRoomEntity();
                    room.setRoomId(bmark.getJid());
                    room.setRoomName(bmark.getName());
                    bookmarkedRooms.add(room);
                    Log.e("==", "==I"+bmark.getJid());
                    Log.e("", "==I"+bmark.getName());

                }
            }
        } catch (XMPPException e) {
            // Errors are printed and not rethrown.
            e.printStackTrace();
        }

        return bookmarkedRooms;
    }
}

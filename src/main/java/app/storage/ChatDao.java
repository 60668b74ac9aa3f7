/*
 * Reads and writes chat data through two xUtils DbManagers taken from DatabaseManagers when an
 * instance is built: a per-user database for messages, conversations, photos and system messages,
 * and the area database for the country, state and city hierarchy. Each method returns quietly
 * with null, false, 0 or an empty string when its manager is missing, and prints and swallows
 * DbException the same way. Message and conversation saves are read-then-insert-or-update upserts
 * keyed by messageId and userCode, serialized through static locks shared by every instance. Area
 * paths are comma-separated and are matched by prefix to walk down the hierarchy.
 */
package app.storage;

import android.datingcore.basiccore.entity.AreaInfoDB;
import android.datingcore.basiccore.entity.PhotoEntity;
import android.datingcore.basiccore.entity.SystemMessageEntity;
import android.text.TextUtils;

import app.common.CommaListUtils;
import app.common.MiscUtils;

import model.ConversationRecord;
import model.MessageRecord;
import enums.AreaLevel;
import enums.MessageStatus;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class ChatDao {

    /**
     * Captured once in the constructor, so an instance keeps whatever user database was open then,
     * or null if nobody was signed in.
     */
    private DbManager messageDb;
    private DbManager areaDb;

    /**
     * Static so that saves from different ChatDao instances are serialized against each other, not
     * just calls on one instance.
     */
    private static Object messageLock=new Object();
    private static Object conversationLock=new Object();

    public ChatDao() {
        messageDb = DatabaseManagers.getUserDb();
        areaDb = DatabaseManagers.getCityDb();
    }

    /**
     * Exact-path lookup of an area's English name; a missing row, an empty name and a database
     * error all give an empty string, which formatAreaPath replaces with the text null.
     */
    private String getAreaNameEn(String path)
    {
        try {
            AreaInfoDB area=areaDb.selector(AreaInfoDB.class).where("path", "=", path).findFirst();
            if (area!=null&&!TextUtils.isEmpty(area.getNameEN()))
                return area.getNameEN();
            return "";
        } catch (DbException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void clearUnReadNum(String userCode)
    {
        if (messageDb==null)
            return;
        try {

            // Zeroes the unread counter on every conversation row for this userCode; no matching
            // row is not an error.
            messageDb.update(ConversationRecord.class, WhereBuilder.b("userCode", "=", userCode), new KeyValue("unReadNum", 0));

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public boolean hasMessage(MessageRecord message)
    {
        if (message==null)
            return false;

        if (messageDb==null)
            return false;

        try {
            // Any row with the same messageId counts; a database error reports false, the same as
            // not found.
            List<MessageRecord> list=messageDb.selector(MessageRecord.class)
                    .where("messageId","=",message.getMessageId())
                    .findAll();

            if (list==null||list.size()==0)
                return false;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public void clearAll()
    {
        if (messageDb==null)
            return;
        // The four tables are cleared in this order inside one try, so a failure on one leaves the
        // later tables untouched.
        try {
            messageDb.delete(PhotoEntity.class);
            messageDb.delete(SystemMessageEntity.class);
            messageDb.delete(ConversationRecord.class);
            messageDb.delete(MessageRecord.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void clearPhotos()
    {
        if (messageDb==null)
            return;
        try {
            messageDb.delete(PhotoEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deletePhoto(PhotoEntity entity)
    {
        if (messageDb==null)
            return;
        try {
            messageDb.delete(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public boolean deleteMessage(String messageid)
    {
        if (TextUtils.isEmpty(messageid))
            return false;

        if (messageDb==null)
            return false;

        // True means the delete ran, not that a row existed for this id.
        try {
            messageDb.delete(MessageRecord.class,WhereBuilder.b("messageId","=",messageid));
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<AreaInfoDB> listTopAreas(boolean showAll)
    {
        if (areaDb==null)
            return null;

        try {
            // Depth-2 rows sorted by sort then name_en, both ascending; without showAll, rows
            // whose area_id is the string 0 are left out.
            return showAll?areaDb.selector(AreaInfoDB.class)
                    .where("area_deep","=",2)
                    .orderBy("sort",false)
                    .orderBy("name_en",false)
                    .findAll():areaDb.selector(AreaInfoDB.class)
                    .where("area_deep","=",2)
                    .and("area_id","!=","0")
                    .orderBy("sort",false)
                    .orderBy("name_en",false)
                    .findAll();

        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<AreaInfoDB> listAreasByPath(String path,int deep,boolean showAll)
    {

        if (areaDb==null)
            return null;

        try {
            // At country level header stays empty, so the like pattern is just % and matches every
            // path; deeper levels cut the path just before the comma indexOfNthMatch finds for
            // deep and match header plus a comma, e.g. a header of a,b gives the pattern a,b,%. An
            // index outside the path makes substring throw, which the DbException catch does not
            // handle.
            String header="";

            if (deep!=AreaLevel.Country.getValue())
                header=path.substring(0,MiscUtils.indexOfNthMatch(path, ",", deep));

            List<AreaInfoDB> result=showAll?areaDb.selector(AreaInfoDB.class)
                    .where("path","like",(deep!=AreaLevel.Country.getValue()?header+",":header)+"%")
                    .and("area_deep","=",deep)
                    .orderBy("sort",false)
                    .orderBy("name_en",false)
                    .findAll():areaDb.selector(AreaInfoDB.class)
                    .where("path","like",(deep!=AreaLevel.Country.getValue()?header+",":header)+"%")
                    .and("area_id","!=","0")
                    .and("area_deep","=",deep)
                    .orderBy("sort",false)
                    .orderBy("name_en",false)
                    .findAll();
            // With showAll, state and city lists get a synthetic first entry named All states or
            // All cities whose path is header followed by ,0, while other levels get none.
            if (showAll)
            {
                AreaInfoDB areaInfoDB=new AreaInfoDB();
                areaInfoDB.setPath(header+",0,");
                if (deep==AreaLevel.State.getValue()) {
                    areaInfoDB.setNameEN("All states");
                    result.add(0, areaInfoDB);
                }
                else if (deep==AreaLevel.City.getValue()) {
                    areaInfoDB.setNameEN("All cities");
                    result.add(0, areaInfoDB);
                }

            }
            return result;

        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ConversationRecord getConversation(String userId)
    {
        if (messageDb==null)
            return null;

        try {
            // First conversation row for this userCode, or null if none matches or the query
            // fails.
            return messageDb.selector(ConversationRecord.class).where("userCode","=",userId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<MessageRecord> getMessagesForUser(String userId) {

        if (userId==null)
            return null;
        if (messageDb==null)
            return null;

        try {
            // Before reading, every message still marked Sending where the user is sender or
            // receiver is rewritten to SendFail, the nested builder making this status AND (sender
            // OR receiver); if this update fails, nothing is read and null is returned.
            messageDb.update(MessageRecord.class, WhereBuilder.b("status", "=", MessageStatus.Sending.value())
                    .and(WhereBuilder.b("senderId","=",userId)
                            .or("receiverId","=",userId)),new KeyValue("status",MessageStatus.SendFail.value()));
        } catch (DbException e2) {
            e2.printStackTrace();
            return null;
        }

        try {
            // Newest first by time, capped at the 50 most recent messages in either direction.
            return messageDb.selector(MessageRecord.class)
                    .where("senderId", "=", userId).or(WhereBuilder.b("receiverId", "=", userId))
                    .orderBy("time", true).limit(50)
                    .offset(0).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void saveMessage(MessageRecord message)
    {
        // Locked on this instance and on the shared static lock, so the existence check and the
        // insert cannot interleave with another save of the same messageId from any instance.
        synchronized (messageLock) {

            if (message == null)
                return;
            if (messageDb == null)
                return;

            try {
                // Upsert by messageId: a new id is inserted whole; otherwise only status, image
                // and video URLs, body and time are copied onto the first stored match, so every
                // other stored field keeps its value and any further duplicates are left as they
                // are.
                List<MessageRecord> existList = messageDb.selector(MessageRecord.class).where("messageId", "=", message.getMessageId()).findAll();
                if (existList == null || existList.size() == 0)
                    messageDb.save(message);
                else if (existList.size() > 0) {
                    MessageRecord exist = existList.get(0);
                    exist.setStatus(message.getStatus());
                    exist.setImageUrl(message.getImageUrl());
                    exist.setVideoUrl(message.getVideoUrl());
                    exist.setBody(message.getBody());
                    exist.setTime(message.getTime());
                    messageDb.update(exist);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public List<ConversationRecord> getRecentConversations()
    {
        if (messageDb==null)
            return null;

        try {
           // The 15 conversations with the latest messageTime, newest first.
           return messageDb
                   .selector(ConversationRecord.class)
                   .orderBy("messageTime",true)
                   .limit(15)
                   .offset(0)
                   .findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public MessageRecord getLatestMessage(String userId) {

        if (userId==null)
            return null;
        if (messageDb==null)
            return null;

        try
        {
            // Sorted newest first with no limit, so the whole history for the user is read to
            // return its first row.
            List<MessageRecord> list = messageDb.selector(MessageRecord.class)
                    .where("senderId", "=", userId).or(WhereBuilder.b("receiverId", "=", userId))
                    .orderBy("time", true).findAll();


            if (list!=null&&list.size() > 0)
                return list.get(0);
            else
                return null;
        }
        catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the message and conversation saves, this uses only the instance monitor and saves
     * without checking for an existing row.
     */
    public synchronized void savePhoto(PhotoEntity photoEntity)
    {
        if (messageDb==null)
            return;

        try {
            messageDb.save(photoEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public List<PhotoEntity> getPhotosByType(int type)
    {
        if (messageDb==null)
            return null;
        try {
            // Filters on the mediatype column; returns null when the query fails.
            return messageDb.selector(PhotoEntity.class).where("mediatype","=",type).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized void saveConversation(ConversationRecord conversation) {

        synchronized (conversationLock) {
            if (conversation == null)
                return;

            if (messageDb == null)
                return;

            try {
                // Upsert by userCode; lastUpdateTime is stamped with the current clock on insert
                // and on update, whatever the caller set.
                List<ConversationRecord> existList = messageDb.selector(ConversationRecord.class).where("userCode", "=", conversation.getUserCode()).findAll();
                if (existList == null || existList.size() == 0) {
                    conversation.setLastUpdateTime(System.currentTimeMillis());
                    messageDb.save(conversation);
                } else if (existList.size() > 0) {
                    // Only head image, unread count, user name and message time are copied; other
                    // stored fields keep their values.
                    ConversationRecord existdb = existList.get(0);
                    existdb.setHeadImage(conversation.getHeadImage());
                    existdb.setUnReadNum(conversation.getUnReadNum());
                    existdb.setUserName(conversation.getUserName());
                    existdb.setLastUpdateTime(System.currentTimeMillis());
                    existdb.setMessageTime(conversation.getMessageTime());
                    messageDb.update(existdb);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public int getTotalUnReadNum()
    {
        if (messageDb==null)
            return 0;

        int num=0;

        try {
            // Sums unReadNum over every conversation, e.g. counts 2, 0 and 5 give 7; a failing
            // query returns 0 because it throws before any addition.
            List<ConversationRecord> conversationList = messageDb.selector(ConversationRecord.class).findAll();
            if (conversationList == null || conversationList.size() == 0)
                return 0;
            else {
                for (ConversationRecord conversation : conversationList) {
                    num = num + conversation.getUnReadNum();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return num;
    }

    public boolean deleteConversation(String userCode)
    {
        if (messageDb==null)
            return false;

        try {
            // Two separate deletes with no transaction: the conversation row goes first, so if the
            // message delete then fails the conversation is already gone and false is returned.
            messageDb.delete(ConversationRecord.class, WhereBuilder.b("userCode", "=", userCode));
            messageDb.delete(MessageRecord.class, WhereBuilder.b("senderId", "=", userCode).or("receiverId", "=", userCode));
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String formatAreaPath(String path)
    {
        if (areaDb==null)
            return null;

        // These start as the text null; only temp feeds into line, so each missing or unnamed
        // level appears as null in the result.
        String countryName="null";
        String stateName="null";
        String cityName="null";
        String temp;
        String line="";

        // An empty or null path returns an empty string, while a missing area database returned
        // null above.
        if (!TextUtils.isEmpty(path))
        {
            // split drops trailing empty strings, so a path like x,y,z, yields three parts and
            // only the country lookup runs.
            String[] areaArray=path.split(",");

            if (areaArray.length>=3)
            {
                // Each level looks up the path prefix up to the comma indexOfNthMatch finds for
                // that level's value plus one; the +1 on substring keeps that comma in the key.
                countryName=getAreaNameEn(path.substring(0, MiscUtils.indexOfNthMatch(path, ",", AreaLevel.Country.getValue()+1) + 1));
                temp=TextUtils.isEmpty(countryName)?"null":countryName;
            }
            else
                temp="null";
            line=line+temp+",";

            if (areaArray.length>=4)
            {
                stateName=getAreaNameEn(path.substring(0, MiscUtils.indexOfNthMatch(path, ",", AreaLevel.State.getValue()+1) + 1));
                temp=TextUtils.isEmpty(stateName)?"null":stateName;
            }
            else
                temp="null";
            line=line+temp+",";

            if (areaArray.length>=5)
            {
                cityName=getAreaNameEn(path.substring(0, MiscUtils.indexOfNthMatch(path, ",", AreaLevel.City.getValue()+1) + 1));
                temp=TextUtils.isEmpty(cityName)?"null":cityName;
            }
            else
                temp="null";

            // Before stripping, line always has three comma-terminated parts, e.g. Name,null,null,
            // for a three-part path.
            line=line+temp+",";

            line= CommaListUtils.stripSpacesAndComma(line);

        }return line;

    }

}

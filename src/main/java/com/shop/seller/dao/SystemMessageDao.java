package com.shop.seller.dao;

import java.util.List;

/**
 * The local store of system messages, read newest first, one page of 10 at a time.
 */
public class SystemMessageDao {

    private static final int PAGE_SIZE = 10;

    private final SystemMessageEntityDao entityDao;

    public SystemMessageDao(SystemMessageEntityDao entityDao) {
        this.entityDao = entityDao;
    }

    /**
     * Stores messages the server sent. A message stored before is replaced by the new copy but
     * keeps its read and earliest marks, which only this device sets.
     */
    public void insertMessage(List<SystemMessageEntity> messages) {
        // messages must be non-null. An empty list still opens a transaction and writes nothing.
        for (SystemMessageEntity message : messages) {
            SystemMessageEntity stored = entityDao.load(message.id);
            if (stored != null) {
                // The flags are OR-ed, so once true they stay true even if the server sends false.
                message.hasRead = message.hasRead || stored.hasRead;
                message.isEarliest = message.isEarliest || stored.isEarliest;
            }
        }
        // One transaction, so either every message is stored or none is.
        entityDao.insertOrReplaceInTx(messages);
    }

    /**
     * The page of up to 10 messages that starts offset messages after the newest one.
     */
    public List<SystemMessageEntity> getMessageList(int offset) {
        // Ordering by Id too keeps pages stable when dates tie; without it, rows could repeat or
        // be skipped across pages. For example, offset 20 gives messages 21 to 30.
        return entityDao.queryBuilder()
                .orderDesc(SystemMessageEntityDao.Properties.CreateDate, SystemMessageEntityDao.Properties.Id)
                .offset(offset)
                .limit(PAGE_SIZE)
                .list();
    }

    public void setHasRead(SystemMessageEntity message) {
        message.hasRead = true;
        // Writes the whole row, so other changed fields on message are saved too.
        entityDao.update(message);
    }

    /**
     * Marks the message as the oldest one the server has.
     */
    public void setEearliest(SystemMessageEntity message) {
        message.isEarliest = true;
        entityDao.update(message);
    }

    public void readAllMessage() {
        // Loads every unread row into memory at once.
        List<SystemMessageEntity> unread = entityDao.queryBuilder()
                .where(SystemMessageEntityDao.Properties.HasRead.eq(false))
                .list();
        for (SystemMessageEntity message : unread) {
            message.hasRead = true;
        }
        // One transaction for all rows; an empty list writes nothing.
        entityDao.updateInTx(unread);
    }
}

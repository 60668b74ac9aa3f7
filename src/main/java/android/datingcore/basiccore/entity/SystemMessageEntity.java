package android.datingcore.basiccore.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A system notice kept in the user's database; ChatDao clears the table with the others.
 */
@Table(name = "SystemMessage")
public class SystemMessageEntity {
    @Column(autoGen = true, isId = true, name = "id", property = "NOT NULL")
    private int id;
    @Column(name = "content")
    private String content;
    @Column(name = "time")
    private long time;
}

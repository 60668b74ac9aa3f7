/*
 * Extends UserEntity with a permissions int and its own isread field.
 */
package android.datingcore.basiccore.entity;

public class PrivateAlbumRequestEntity extends UserEntity {
   private int permissions;
    private int isread;
    //是否已读
    @Override
    public int getIsread() {
        // The overrides keep isread in this class's own field, so getIsread and setIsread on these
        // objects use it even when called through a UserEntity reference.
        return isread;
    }

    public int getPermissions() {
        return permissions;
    }

    @Override
    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }


}

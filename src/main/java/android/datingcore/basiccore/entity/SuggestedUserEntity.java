package android.datingcore.basiccore.entity;

/**
 * A user as the hook-up and suggestion lists send it: the profile fields of UserEntity, whose
 * isrequest marks a private-album request already sent to this user.
 */
public class SuggestedUserEntity extends UserEntity {
}

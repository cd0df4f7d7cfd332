// Stand-in for Fabric API's AttachmentTarget: something that carries attachments.
package net.fabricmc.fabric.api.attachment.v1;

public interface AttachmentTarget {
    <A> A getAttached(AttachmentType<A> type);

    <A> A getAttachedOrCreate(AttachmentType<A> type);

    boolean hasAttached(AttachmentType<?> type);

    <A> A setAttached(AttachmentType<A> type, A value);
}

// Stand-in for Minecraft's BlockEntity, with the data attachments both loaders add to it
// (NeoForge's getData/setData/hasData/getExistingDataOrNull, Fabric's AttachmentTarget) and its
// saving and loading, attachments included, as JSON. Setting an attachment marks it changed, as
// both loaders do.
package net.minecraft.world.level.block.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class BlockEntity implements AttachmentTarget {
    private static final String NEOFORGE_ATTACHMENTS = "neoforge:attachments";
    private static final String FABRIC_ATTACHMENTS = "fabric:attachments";

    private final BlockPos worldPosition;
    private BlockState blockState;
    protected Level level;
    private boolean changed;
    private final Map<Object, Object> attachments = new LinkedHashMap<>();

    /**
     * Takes no block entity type, so the game's check that the type accepts this state is not
     * made.
     */
    protected BlockEntity(BlockPos pos, BlockState state) {
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setBlockState(BlockState blockState) {
        this.blockState = blockState;
    }

    /** Marks the block entity as changed since it was last saved. */
    public void setChanged() {
        // Only raises this flag; the game instead, when a level is set, tells the level the block
        // entity changed and, for a non-air state, updates nearby comparators.
        changed = true;
    }

    protected static void setChanged(Level level, BlockPos pos, BlockState state) {
        // Ignores state and only sets the flag on whatever block entity the level holds at pos.
        if (level.getBlockEntity(pos) != null) {
            level.getBlockEntity(pos).setChanged();
        }
    }

    public boolean isChanged() {
        return changed;
    }

    protected void saveAdditional(JsonObject tag) {
    }

    protected void loadAdditional(JsonObject tag) {
    }

    public JsonObject saveWithoutMetadata() {
        JsonObject tag = new JsonObject();
        saveAdditional(tag);
        JsonObject neoForge = new JsonObject();
        JsonObject fabric = new JsonObject();
        attachments.forEach((type, value) -> {
            if (type instanceof AttachmentType<?> neoForgeType && neoForgeType.isSerializable()) {
                neoForge.add(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(neoForgeType).toString(), neoForgeType.write(value));
            } else if (type instanceof net.fabricmc.fabric.api.attachment.v1.AttachmentType<?> fabricType && fabricType.isPersistent()) {
                fabric.add(fabricType.identifier().toString(), fabricType.write(value));
            }
        });
        if (!neoForge.isEmpty()) {
            tag.add(NEOFORGE_ATTACHMENTS, neoForge);
        }
        if (!fabric.isEmpty()) {
            tag.add(FABRIC_ATTACHMENTS, fabric);
        }
        return tag;
    }

    public void loadWithComponents(JsonObject tag) {
        loadAdditional(tag);
        if (tag.has(NEOFORGE_ATTACHMENTS)) {
            for (Map.Entry<String, JsonElement> entry : tag.getAsJsonObject(NEOFORGE_ATTACHMENTS).entrySet()) {
                AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.getValue(Identifier.parse(entry.getKey()));
                if (type != null) {
                    attachments.put(type, type.read(entry.getValue()));
                }
            }
        }
        if (tag.has(FABRIC_ATTACHMENTS)) {
            for (Map.Entry<String, JsonElement> entry : tag.getAsJsonObject(FABRIC_ATTACHMENTS).entrySet()) {
                net.fabricmc.fabric.api.attachment.v1.AttachmentType<?> type = AttachmentRegistry.get(Identifier.parse(entry.getKey()));
                if (type != null) {
                    attachments.put(type, type.read(entry.getValue()));
                }
            }
        }
    }

    // NeoForge's attachment holder.

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachmentType = type.get();
        return (T) attachments.computeIfAbsent(attachmentType, key -> attachmentType.createDefault());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        setChanged();
        return (T) attachments.put(type.get(), data);
    }

    public boolean hasData(Supplier<? extends AttachmentType<?>> type) {
        return attachments.containsKey(type.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T getExistingDataOrNull(Supplier<AttachmentType<T>> type) {
        return (T) attachments.get(type.get());
    }

    // Fabric's attachment target.

    @Override
    @SuppressWarnings("unchecked")
    public <A> A getAttached(net.fabricmc.fabric.api.attachment.v1.AttachmentType<A> type) {
        return (A) attachments.get(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <A> A getAttachedOrCreate(net.fabricmc.fabric.api.attachment.v1.AttachmentType<A> type) {
        return (A) attachments.computeIfAbsent(type, key -> type.initializer().get());
    }

    @Override
    public boolean hasAttached(net.fabricmc.fabric.api.attachment.v1.AttachmentType<?> type) {
        return attachments.containsKey(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <A> A setAttached(net.fabricmc.fabric.api.attachment.v1.AttachmentType<A> type, A value) {
        setChanged();
        return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
    }
}

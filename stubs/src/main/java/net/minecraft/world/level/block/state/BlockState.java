// Stand-in for Minecraft's BlockState: a block with one value for each of its properties.
// Getting or setting a property the block lacks throws, as in the game.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

public final class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = Map.copyOf(values);
    }

    public Block getBlock() {
        return owner;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return property.getValueClass().cast(value);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        }
        Map<Property<?>, Comparable<?>> changed = new java.util.HashMap<>(values);
        changed.put(property, value);
        return owner.getStateDefinition().lookup(changed);
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.isInTag(tag, owner);
    }

    public boolean isAir() {
        return owner.properties().isAir();
    }

    public int getLightEmission() {
        return owner.properties().lightEmission(this);
    }

    public FluidState getFluidState() {
        return owner.getFluidState(this);
    }

    public boolean hasBlockEntity() {
        return owner instanceof EntityBlock;
    }

    public boolean isSignalSource() {
        return owner.isSignalSource(this);
    }

    public boolean canSurvive(LevelReader level, BlockPos pos) {
        return owner.canSurvive(this, level, pos);
    }

    /** A face can hold a torch when the block is a full solid one. */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        // Ignores level, pos and face; the game checks the block's support shape on that face, so
        // glass, which has noOcclusion, is sturdy in the game but not here.
        return owner.properties().isSolid();
    }

    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, boolean includeData) {
        return owner.getCloneItemStack(level, pos, this, includeData);
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        owner.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.tick(this, level, pos, random);
    }

    public void onProjectileHit(Level level, BlockState state, BlockHitResult hit, Projectile projectile) {
        owner.onProjectileHit(level, state, hit, projectile);
    }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    /** Written as the game's commands take it: id[name=value,...], properties by name. */
    @Override
    public String toString() {
        // The game's toString starts with the block's own toString, Block{id}, rather than the
        // bare id.
        String id = BuiltInRegistries.BLOCK.getKey(owner).toString();
        if (values.isEmpty()) {
            return id;
        }
        return id + values.entrySet().stream()
            .sorted(Map.Entry.comparingByKey(java.util.Comparator.comparing(Property::getName)))
            .map(entry -> entry.getKey().getName() + "=" + entry.getKey().getValueName(entry.getValue()))
            .collect(Collectors.joining(",", "[", "]"));
    }
}

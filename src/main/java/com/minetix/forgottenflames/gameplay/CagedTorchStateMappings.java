/*
 * Works out caged torch transitions from registry paths rather than from block references. path()
 * keeps only blocks in this mod's namespace, family() reads the torch kind from the path's suffix,
 * and stateType() reads the stage from its prefix. Family.id then rebuilds the target path, which
 * stateFor looks up in the block registry before copying the source's FACING onto it. Any new
 * stage or family block has to use the same prefix and suffix scheme to be found, and a target
 * path that resolves to air becomes null or an empty drop.
 */
package com.minetix.forgottenflames.gameplay;

import com.minetix.forgottenflames.block.CagedTorchBlock;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public final class CagedTorchStateMappings {
    /**
     * Namespace filter used by path() and block(), so blocks outside this namespace whose paths
     * happen to match are ignored.
     */
    private static final String MOD_ID = "forgottenflames";

    private CagedTorchStateMappings() {}

    /**
     * Only the LIT stage can start smoldering: caged_soul_torch maps to
     * smoldering_caged_soul_torch with the same facing, and every other stage or block gives null.
     */
    public static @Nullable BlockState getSmolderingState(BlockState state) {
        Family family = family(state);
        if (family == null || stateType(state) != StateType.LIT) {
            return null;
        }
        return stateFor(state, family.id(StateType.SMOLDERING));
    }

    /**
     * Every recognised stage except EXTINGUISHED maps to the family's extinguished block. A null
     * stage, meaning a path in the namespace with the family suffix but an unknown prefix, also
     * gives null.
     */
    public static @Nullable BlockState getExtinguishedState(BlockState state) {
        Family family = family(state);
        StateType type = stateType(state);
        if (family == null || type == null || type == StateType.EXTINGUISHED) {
            return null;
        }
        return stateFor(state, family.id(StateType.EXTINGUISHED));
    }

    /**
     * Water uses exactly the same target as ordinary extinguishing, because caged torches have no
     * separate water-extinguished stage.
     */
    public static @Nullable BlockState getWaterExtinguishedState(BlockState state) {
        return getExtinguishedState(state);
    }

    /**
     * Smoldering, extinguished and dormant torches all relight to the bare lit path of their
     * family, and an already lit torch gives null.
     */
    public static @Nullable BlockState getLitState(BlockState state) {
        Family family = family(state);
        StateType type = stateType(state);
        if (family == null || type == null || type == StateType.LIT) {
            return null;
        }
        return stateFor(state, family.id(StateType.LIT));
    }

    /**
     * The drop is always the family's extinguished block, whatever the current stage. It is empty
     * when the state is not a caged torch or when that path is not registered.
     */
    public static ItemStack getExtinguishedDrop(BlockState state) {
        Family family = family(state);
        if (family == null) {
            return ItemStack.EMPTY;
        }
        Block block = block(family.id(StateType.EXTINGUISHED));
        return block == Blocks.AIR ? ItemStack.EMPTY : new ItemStack(block);
    }

    /**
     * Depends only on the suffix match in family(), so a namespaced block ending in a family
     * suffix counts even when stateType() does not recognise its prefix.
     */
    public static boolean isCagedTorchState(BlockState state) {
        return family(state) != null;
    }

    public static boolean isSmolderingState(BlockState state) {
        return family(state) != null && stateType(state) == StateType.SMOLDERING;
    }

    public static boolean isDormantState(BlockState state) {
        return family(state) != null && stateType(state) == StateType.DORMANT;
    }

    /**
     * The particle depends only on the family, not the stage, so smoldering and dormant torches
     * share the lit torch's flame type.
     */
    public static @Nullable SimpleParticleType emberParticle(BlockState state) {
        Family family = family(state);
        if (family == null) {
            return null;
        }
        return switch (family) {
            case SOUL -> ParticleTypes.SOUL_FIRE_FLAME;
            case COPPER -> ParticleTypes.COPPER_FIRE_FLAME;
            case NORMAL -> ParticleTypes.FLAME;
        };
    }

    /**
     * The stage prefixes are checked first. A path counts as LIT only when it equals one of the
     * three bare family paths exactly, and this method does not check the family on its own.
     */
    public static @Nullable StateType stateType(BlockState state) {
        String path = path(state);
        if (path == null) {
            return null;
        }
        if (path.startsWith("smoldering_")) {
            return StateType.SMOLDERING;
        }
        if (path.startsWith("extinguished_")) {
            return StateType.EXTINGUISHED;
        }
        if (path.startsWith("dormant_")) {
            return StateType.DORMANT;
        }
        if (path.equals("caged_torch") || path.equals("caged_soul_torch") || path.equals("caged_copper_torch")) {
            return StateType.LIT;
        }
        return null;
    }

    /**
     * Uses suffix matching, so stage-prefixed paths land in the same family as the lit block. For
     * example, dormant_caged_copper_torch ends in caged_copper_torch and gives COPPER.
     */
    private static @Nullable Family family(BlockState state) {
        String path = path(state);
        if (path == null || !path.contains("caged_")) {
            return null;
        }
        if (path.endsWith("caged_soul_torch")) {
            return Family.SOUL;
        }
        if (path.endsWith("caged_copper_torch")) {
            return Family.COPPER;
        }
        if (path.endsWith("caged_torch")) {
            return Family.NORMAL;
        }
        return null;
    }

    /**
     * Looks up the block's registry key and returns its path only when the namespace is this
     * mod's. Any other namespace gives null, which every public check treats as "not a caged
     * torch".
     */
    private static @Nullable String path(BlockState state) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return MOD_ID.equals(id.getNamespace()) ? id.getPath() : null;
    }

    /**
     * Only FACING is copied, so the target's other properties stay at their defaults. Both blocks
     * must have CagedTorchBlock.FACING, because getValue throws for a property the state lacks.
     */
    private static @Nullable BlockState stateFor(BlockState source, String path) {
        Block target = block(path);
        if (target == Blocks.AIR) {
            return null;
        }

        return target.defaultBlockState().setValue(CagedTorchBlock.FACING, source.getValue(CagedTorchBlock.FACING));
    }

    /**
     * Resolves a path inside this mod's namespace. The callers treat an air result as "no such
     * block".
     */
    private static Block block(String path) {
        return BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath(MOD_ID, path));
    }

    /**
     * The four stages of a caged torch: LIT uses the bare family path, and the other three prefix
     * it with smoldering_, extinguished_ or dormant_.
     */
    public enum StateType {
        LIT,
        SMOLDERING,
        EXTINGUISHED,
        DORMANT
    }

    /**
     * Each constant holds its lit path, and both the suffix test in family() and the stage paths
     * from id() build on it.
     */
    private enum Family {
        NORMAL("caged_torch"),
        SOUL("caged_soul_torch"),
        COPPER("caged_copper_torch");

        private final String litId;

        Family(String litId) {
            this.litId = litId;
        }

        /**
         * Builds the registry path of a state, e.g. SMOLDERING for SOUL gives
         * "smoldering_caged_soul_torch".
         */
        private String id(StateType type) {
            return switch (type) {
                case LIT -> litId;
                case SMOLDERING -> "smoldering_" + litId;
                case EXTINGUISHED -> "extinguished_" + litId;
                case DORMANT -> "dormant_" + litId;
            };
        }
    }
}

/*
 * Shows client-side flame, smoke and crackle effects for brazier blocks, picking the variant from
 * the block's registry path rather than from block state. Paths starting with "extinguished_" show
 * nothing, paths starting with "dormant_" give sparse flames and quiet crackles, and any other
 * path gives denser flames, smoke and louder crackles. Paths containing "soul_brazier" swap the
 * small flame for soul-fire flame. The collision and outline shape is one fixed box for every
 * state.
 */
package com.minetix.forgottenflames.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BrazierBlock extends Block {
	public static final MapCodec<BrazierBlock> CODEC = simpleCodec(BrazierBlock::new);
	/**
	 * Box in pixel units, 10 wide and 8 tall, centred on the block: it spans 3/16 to 13/16 on both
	 * horizontal axes and covers the lower half of the block.
	 */
	private static final VoxelShape SHAPE = box(3.0, 0.0, 3.0, 13.0, 8.0, 13.0);

	public BrazierBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected MapCodec<? extends BrazierBlock> codec() {
		return CODEC;
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
	                              CollisionContext context) {
		return SHAPE;
	}

	@Override
	public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
		// The registry path is read on every call, so one class can serve lit, dormant and
		// extinguished blocks, but renaming a registered block changes which effects it shows.
		String path = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
		if (path.startsWith("extinguished_")) {
			return;
		}
		boolean soul = path.contains("soul_brazier");
		boolean dormant = path.startsWith("dormant_");
		double x = pos.getX() + 0.5;
		double y = pos.getY() + 0.46;
		double z = pos.getZ() + 0.5;
		if (dormant) {
			// Dormant flames appear on about 1 in 20 calls, jittered up to ±0.10 horizontally, and
			// rise far more slowly than lit flames.
			if (random.nextInt(20) == 0) {
				level.addParticle(soul ? ParticleTypes.SOUL_FIRE_FLAME : ParticleTypes.SMALL_FLAME, x + (random.nextDouble() - 0.5) * 0.20, y, z + (random.nextDouble() - 0.5) * 0.20, 0.0, 0.002, 0.0);
			}
			if (random.nextInt(100) == 0) {
				playCrackle(level, pos, random, 0.12f);
			}
			// Returning here keeps dormant braziers from also running the lit effects below.
			return;
		}
		// Lit braziers give a flame on 1 in 3 calls, smoke slightly higher on 1 in 8, and a
		// crackle on 1 in 32.
		if (random.nextInt(3) == 0) {
			level.addParticle(soul ? ParticleTypes.SOUL_FIRE_FLAME : ParticleTypes.SMALL_FLAME, x + (random.nextDouble() - 0.5) * 0.22, y, z + (random.nextDouble() - 0.5) * 0.22, 0.0, 0.008, 0.0);
		}
		if (random.nextInt(8) == 0) {
			level.addParticle(ParticleTypes.SMOKE, x + (random.nextDouble() - 0.5) * 0.18, y + 0.08, z + (random.nextDouble() - 0.5) * 0.18, 0.0, 0.015, 0.0);
		}
		if (random.nextInt(32) == 0) {
			playCrackle(level, pos, random, 0.3f);
		}
	}

	private static void playCrackle(Level level, BlockPos pos, RandomSource random, float volume) {
		// Volume is the base plus 0 to 0.12, so the dormant base of 0.12 gives 0.12 to 0.24 and
		// the lit base of 0.3 gives 0.3 to 0.42. Pitch falls between 0.8 and 1.05. The sound plays
		// only locally, and false means it has no distance delay.
		level.playLocalSound(pos.getX() + 0.5, pos.getY() + 0.45, pos.getZ() + 0.5, SoundEvents.CAMPFIRE_CRACKLE, SoundSource.BLOCKS, volume + random.nextFloat() * 0.12f, 0.8f + random.nextFloat() * 0.25f, false);
	}
}

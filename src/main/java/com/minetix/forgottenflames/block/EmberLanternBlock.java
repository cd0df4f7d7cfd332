/*
 * Adds client-side particle and sound effects to lantern blocks, choosing the variant from the
 * registry path. Paths starting with "extinguished_" show nothing. Paths starting with "dormant_"
 * give only rare lava sparks. Any other path gives more frequent sparks plus occasional smoke and
 * a faint crackle.
 */
package com.minetix.forgottenflames.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class EmberLanternBlock extends LanternBlock {
	public static final MapCodec<EmberLanternBlock> CODEC = simpleCodec(EmberLanternBlock::new);

	public EmberLanternBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public MapCodec<? extends EmberLanternBlock> codec() {
		return CODEC;
	}

	@Override
	public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
		String path = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
		if (path.startsWith("extinguished_")) {
			return;
		}
		boolean dormant = path.startsWith("dormant_");
		double x = pos.getX() + 0.5;
		// A hanging lantern's glow sits higher in the block (0.42) than a standing one's (0.34).
		double y = pos.getY() + (state.getValue(HANGING) ? 0.42 : 0.34);
		double z = pos.getZ() + 0.5;
		// A lava spark appears on 1 in 90 calls when dormant and 1 in 28 when lit, jittered up to
		// ±0.05 horizontally.
		if (random.nextInt(dormant ? 90 : 28) == 0) {
			level.addParticle(ParticleTypes.LAVA, x + (random.nextDouble() - 0.5) * 0.10, y, z + (random.nextDouble() - 0.5) * 0.10, 0.0, 0.002, 0.0);
		}
		if (!dormant && random.nextInt(110) == 0) {
			level.addParticle(ParticleTypes.SMOKE, x, y + 0.16, z, 0.0, 0.006, 0.0);
		}
		if (!dormant && random.nextInt(180) == 0) {
			// Lit lanterns crackle on about 1 in 180 calls, at volume 0.08 to 0.12 and pitch 0.9
			// to 1.1.
			level.playLocalSound(x, y, z, SoundEvents.CAMPFIRE_CRACKLE, SoundSource.BLOCKS, 0.08f + random.nextFloat() * 0.04f, 0.9f + random.nextFloat() * 0.2f, false);
		}
	}
}

/*
 * A standing torch block with no behaviour beyond BaseTorchBlock, apart from a codec that rebuilds
 * it from block properties.
 */
package com.minetix.forgottenflames.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.BaseTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ExtinguishedTorchBlock extends BaseTorchBlock {
	public static final MapCodec<ExtinguishedTorchBlock> CODEC = simpleCodec(ExtinguishedTorchBlock::new);

	public ExtinguishedTorchBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected MapCodec<? extends ExtinguishedTorchBlock> codec() {
		return CODEC;
	}
}

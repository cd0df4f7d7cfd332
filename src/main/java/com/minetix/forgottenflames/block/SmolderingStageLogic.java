/*
 * Holds the stage rules for smoldering blocks: stages count down from 4 to 1, each stage lasts a
 * random number of ticks within the configured range, and smoke grows rarer as the stage falls.
 */
package com.minetix.forgottenflames.block;

import com.minetix.forgottenflames.config.ForgottenFlamesConfigView;

import net.minecraft.util.RandomSource;

public final class SmolderingStageLogic {
	public static final int FIRST_STAGE = 4;
	public static final int FINAL_STAGE = 1;

	private SmolderingStageLogic() {
	}

	public static int nextStage(int stage) {
		return stage - 1;
	}

	public static int nextStageDelay(RandomSource random, ForgottenFlamesConfigView config) {
		int minimum = config.minStageDurationTicks();
		int maximum = config.effectiveMaximumStageDuration();
		// The range is inclusive. For example, with a minimum of 100 and a maximum of 200,
		// nextInt(101) gives 0 to 100, so the delay falls between 100 and 200.
		return minimum + random.nextInt((maximum - minimum) + 1);
	}

	public static boolean shouldSmoke(int stage, RandomSource random) {
		// The smoke chance per call is 1 in 4 at stage 4, 1 in 7 at stage 3, 1 in 16 at stage 2,
		// and 1 in 32 at stage 1 or any other value.
		return switch (stage) {
			case 4 -> random.nextInt(4) == 0;
			case 3 -> random.nextInt(7) == 0;
			case 2 -> random.nextInt(16) == 0;
			default -> random.nextInt(32) == 0;
		};
	}
}

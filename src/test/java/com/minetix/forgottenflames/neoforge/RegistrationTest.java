/*
 * Checks, each test on a fresh Scene, that the mod registers the expected numbers of blocks and
 * items. It also checks that its creative tab lists them in a fixed order under translated names.
 * The last test checks that new wall and caged torches hold the right states and light levels,
 * whether set directly or placed by a player.
 */
package com.minetix.forgottenflames.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minetix.forgottenflames.Scene;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;

import org.junit.jupiter.api.Test;

class RegistrationTest {
    @Test
    void registersContentAndListsTheTabInOrder() {
        Scene scene = Scene.create();
        // Only ids in the forgottenflames namespace are counted, so vanilla and other content
        // never affect these totals.
        assertEquals(57, BuiltInRegistries.BLOCK.keySet().stream().filter(id -> id.getNamespace().equals("forgottenflames")).count());
        assertEquals(42, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("forgottenflames")).count());

        List<String> tab = scene.run("tab");
        // One header line plus one line per entry gives 43 = 1 + 42, the same as the mod's
        // registered item count.
        assertEquals(43, tab.size());
        // An entry whose translation is missing would print its translation key, which contains
        // .forgottenflames., so this rejects untranslated names.
        assertTrue(tab.stream().noneMatch(line -> line.contains(".forgottenflames.")), "an entry shown by its raw key");
        assertEquals("forgottenflames:forgotten_flames \"Forgotten Flames\" after [minecraft:functional_blocks], icon 1 forgottenflames:extinguished_torch", tab.get(0));
        // The header sits at index 0, so list index n holds the entry numbered n.
        assertEquals("5. forgottenflames:caged_torch \"Caged Torch\"", tab.get(5));
        assertEquals("24. forgottenflames:ember_lantern \"Ember Lantern\"", tab.get(24));
        assertEquals("27. forgottenflames:brazier \"Brazier\"", tab.get(27));
        assertEquals("42. forgottenflames:charred_remains \"Charred Remains\"", tab.get(42));
    }

    @Test
    void newWallAndCagedTorchesCarryTheirStates() {
        Scene scene = Scene.create();
        scene.run("setblock 0 64 0 forgottenflames:smoldering_wall_torch[facing=east]", "setblock 1 64 0 forgottenflames:caged_torch");
        assertEquals(List.of("0 64 0: forgottenflames:smoldering_wall_torch[facing=east,stage=4] light 4"), scene.run("block 0 64 0"));
        assertEquals(List.of("1 64 0: forgottenflames:caged_torch[facing=up] light 14"), scene.run("block 1 64 0"));
        // Placed against the east side of a block, a caged torch faces east, away from it.
        scene.run("setblock 3 64 0 minecraft:stone", "give forgottenflames:caged_torch", "use 3 64 0 east");
        // Clicking the east face of the stone at x=3 places the torch in the neighbouring block at
        // x=4.
        assertEquals("forgottenflames:caged_torch[facing=east]", scene.block(4, 64, 0));
    }
}

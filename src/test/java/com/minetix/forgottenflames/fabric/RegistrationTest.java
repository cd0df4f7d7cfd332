/*
 * Checks that the mod's content registers and displays correctly. It counts block and item ids in
 * the forgottenflames namespace and reads the creative tab listing through the scene's tab
 * command. It then places one smoldering wall torch to check its default state and light level.
 */
package com.minetix.forgottenflames.fabric;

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
        assertEquals(34, BuiltInRegistries.BLOCK.keySet().stream().filter(id -> id.getNamespace().equals("forgottenflames")).count());
        assertEquals(24, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("forgottenflames")).count());

        List<String> tab = scene.run("tab");
        // One header line plus 24 numbered entries, matching the 24 items counted above; entry n
        // sits at index n, so tab.get(n) is entry n.
        assertEquals(25, tab.size());
        assertTrue(tab.stream().noneMatch(line -> line.contains(".forgottenflames.")), "an entry shown by its raw key");
        assertEquals("1. forgottenflames:extinguished_torch \"Extinguished Torch\"", tab.get(1));
        assertEquals("5. forgottenflames:extinguished_lantern \"Extinguished Lantern\"", tab.get(5));
        assertEquals("15. forgottenflames:burnt_steak \"Burnt Steak\"", tab.get(15));
        assertEquals("24. forgottenflames:charred_remains \"Charred Remains\"", tab.get(24));

        scene.run("setblock 0 64 0 forgottenflames:smoldering_wall_torch[facing=east]");
        assertEquals(List.of("0 64 0: forgottenflames:smoldering_wall_torch[facing=east,stage=4] light 4"), scene.run("block 0 64 0"));
    }
}

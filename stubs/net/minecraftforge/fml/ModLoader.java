// Stand-in for Forge 47 (not its code): the loader part of the stand-in host.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads a mod as Forge does: finds its {@code @Mod} and {@code @Mod.EventBusSubscriber} classes in
 * its compiled classes (a folder or a jar), builds the mod, registers the subscribers on their
 * buses, then fires the registry, attribute, creative tab and (on a client) renderer and particle
 * events.
 */
public final class ModLoader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private ModLoader() {}

    /** The folder or jar that holds the given class: where the game finds a mod. */
    public static Path locationOf(Class<?> inMod) {
        try {
            return Path.of(inMod.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Loads every mod in {@code modClasses} on {@code dist}; returns the mod bus. */
    public static IEventBus load(Path modClasses, Dist dist) throws IOException, ReflectiveOperationException {
        FMLEnvironment.dist = dist;
        List<Class<?>> mods = new ArrayList<>(), subscribers = new ArrayList<>();
        if (Files.isDirectory(modClasses)) {
            scan(modClasses, mods, subscribers);
        } else {
            try (FileSystem jar = FileSystems.newFileSystem(modClasses)) {
                scan(jar.getPath("/"), mods, subscribers);
            }
        }
        IEventBus modBus = new EventBus();
        for (Class<?> mod : mods) {
            // Only a public constructor taking an FMLJavaModLoadingContext is looked up, so a mod
            // with just a no-argument constructor fails here, though Forge also builds mods that
            // way.
            mod.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
        }
        for (Class<?> subscriber : subscribers) {
            Mod.EventBusSubscriber s = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (!List.of(s.value()).contains(dist)) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }

        ForgeRegistry<CreativeModeTab> tabs = ForgeRegistries.get(Registries.f_279569_);
        // The loader adds just the spawn eggs tab of the game's vanilla tabs, while the game
        // registers all of them.
        tabs.register(CreativeModeTabs.f_256731_.m_135782_(),
                CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.spawnEggs")).m_257652_());
        for (ResourceKey<?> key : ForgeRegistries.ALL.keySet()) modBus.post(new RegisterEvent(key));
        modBus.post(new EntityAttributeCreationEvent());
        // Contents are built once here, during loading; the game builds them later, whenever it
        // rebuilds its creative tab contents.
        for (CreativeModeTab tab : List.copyOf(tabs.getValues())) {
            tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
            modBus.post(new BuildCreativeModeTabContentsEvent(tab, ResourceKey.m_135785_(Registries.f_279569_, tabs.getKey(tab))));
        }
        if (dist == Dist.CLIENT) {
            modBus.post(new EntityRenderersEvent.RegisterRenderers(Minecraft.m_91087_().rendererProviders));
            modBus.post(new RegisterParticleProvidersEvent(Minecraft.m_91087_().f_91061_));
        }
        return modBus;
    }

    private static void scan(Path root, List<Class<?>> mods, List<Class<?>> subscribers) throws IOException {
        List<Path> classFiles;
        try (Stream<Path> walk = Files.walk(root)) {
            classFiles = walk.filter(p -> p.toString().endsWith(".class")).sorted().toList();
        }
        for (Path file : classFiles) {
            String bytes;
            try (InputStream in = Files.newInputStream(file)) {
                bytes = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            }
            // A class is picked when its raw bytes hold an annotation descriptor and is then
            // checked by reflection; Forge instead reads annotations from its bytecode scan of the
            // mod file.
            if (!bytes.contains(MOD) && !bytes.contains(SUBSCRIBER)) continue;
            String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
            Class<?> type;
            try {
                type = Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IOException("Cannot load " + name, e);
            }
            if (type.isAnnotationPresent(Mod.class)) mods.add(type);
            if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(type);
        }
    }
}

/*
 * Loads a manager from a jar: the manifest's Main-Class is loaded separately for player slots 0
 * and 1 and checked for the ManagerInfo annotation and the Manager interface; instances are made
 * only when a slot is enabled.
 */
package ru.ifmo.flyingplates.core.settings;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import ru.ifmo.flyingplates.common.Manager;
import ru.ifmo.flyingplates.common.ManagerInfo;
import ru.ifmo.flyingplates.core.exceptions.AnnotationNotFoundException;
import ru.ifmo.flyingplates.core.exceptions.InterfaceNotImplementedException;

public class ManagerContainer {
	private ManagerInfo managerInfo;
	private ClassLoader[] classLoaders = new ClassLoader[2];
	private Class<?>[] managerClasses = new Class<?>[2];
	private Manager[] managers = new Manager[2];
	/**
	 * Any failed check throws, so a built container holds two checked classes. The jar closes once
	 * its manifest is read, and the loaders then read it by URL.
	 */
	public ManagerContainer(File file) throws IOException, ClassNotFoundException, AnnotationNotFoundException, InterfaceNotImplementedException {
		final JarFile jarFile = new JarFile(file);
		final Manifest manifest;
		try {
			manifest = jarFile.getManifest();
		} finally {
			jarFile.close();
		}
		final String mainClassName = manifest.getMainAttributes().getValue(Attributes.Name.MAIN_CLASS);
		// Each slot gets its own class loader, so the two manager instances are fully independent
		for (int i = 0; i < 2 ; ++i) {
			classLoaders[i] = new URLClassLoader(new URL[] { file.toURL() });
			managerClasses[i] = classLoaders[i].loadClass(mainClassName);
			// Overwritten on each pass, so the annotation from slot 1's class is the one kept.
			managerInfo = managerClasses[i].getAnnotation(ManagerInfo.class);
			if (managerInfo == null)
				throw new AnnotationNotFoundException();
			// getInterfaces lists only directly declared interfaces, so a class that gets Manager
			// from a superclass fails the check.
			Class<?>[] interfaces = managerClasses[i].getInterfaces();
			boolean interfaceFound = false;
			for (Class<?> interfaze : interfaces)
				if (interfaze == Manager.class)
					interfaceFound = true;
			if (!interfaceFound)
				throw new InterfaceNotImplementedException();
		}
	}
	
	public ManagerInfo getManagerInfo() {
		return managerInfo;
	}
	
	public Manager getManager(int player) {
		return managers[player];
	}
	
	public void setManagerEnabled(int player, boolean enabled) {
		if (enabled) {
			try {
				// Each enable makes a fresh instance; on failure the error is only printed and the
				// slot keeps its old value.
				managers[player] = (Manager) managerClasses[player].newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} else {
			managers[player] = null;
		}
	}
	
	public ClassLoader getClassLoader(int player) {
		return classLoaders[player];
	}
	
}

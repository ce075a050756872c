/*
 * Builds one ManagerContainer per jar in the managers folder under the working directory, creating
 * the folder if absent, and keeps the newest instance in a static field for global lookup.
 */
package ru.ifmo.flyingplates.core.settings;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.ifmo.flyingplates.core.exceptions.AnnotationNotFoundException;
import ru.ifmo.flyingplates.core.exceptions.InterfaceNotImplementedException;

public class ManagersSettings {
	
	private static ManagersSettings instance;
	
	private ArrayList<ManagerContainer> managers = new ArrayList<ManagerContainer>();
	
	public ManagersSettings() {
		instance = this;
		File managersDir = new File("managers");
		if (!managersDir.exists())
			managersDir.mkdirs();
		// The order follows the directory listing, which File.list does not guarantee, and it
		// decides which manager counts as first. A jar that fails to load is reported and skipped,
		// so one bad file doesn't stop the rest.
		for (String fileName : managersDir.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".jar");
			}
		})) {
			try {
				final File file = new File(managersDir, fileName);
				managers.add(new ManagerContainer(file));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InterfaceNotImplementedException e) {
				e.printStackTrace();
			} catch (AnnotationNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		managers.trimToSize();
		// The first loaded manager is enabled in both slots by default
		if (managers.size() > 0) {
			ManagerContainer mc = managers.get(0);
			mc.setManagerEnabled(0, true);
			mc.setManagerEnabled(1, true);
		}
	}
	
	public List<ManagerContainer> getManagerContainers() {
		// A read-only view, so callers cannot add or remove containers.
		return Collections.unmodifiableList(managers);
	}
	
	/**
	 * Null until a ManagersSettings has been constructed.
	 */
	public static ManagersSettings getManagersSettings() {
		return instance;
	}
}

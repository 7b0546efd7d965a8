/*
 * Builds the storage list by running mount and parsing its output. Local Storage comes first, then
 * SD cards from parseExtSdCards, then vold volumes from parseMountVolumes, and each path is kept
 * once. refreshStorages fills three static lists in the same order: getStorageList returns the
 * StorageVolume objects, getExtSdCards their names, and refreshStorages returns their paths. Until
 * the first refresh the getters return empty lists.
 */
package com.qualevik.quasar.util;

import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StorageLister
{
	private static List extSdCards = new ArrayList();
	private static List mountedVolumes = new ArrayList();
	
	public static List getExtSdCards() {
		return extSdCards;
	}

	private static List parseExtSdCards(String mountStr) {
		List postExtSdCards = new ArrayList();
		int i = 0;
		String[] array;
		int j = (array = mountStr.split("\n")).length;
		for (int i2 = 0; i2 < j; i2++) {
			String line = array[i2];
			// A line qualifies when it is not an asec mount, mentions storage or mnt, and contains
			// media_rw, storage, sdcardfs and rw in that order, ignoring case. Each /storage field
			// on it without vold, mnt or emulated becomes a volume named extSDCard.
			if (!line.toLowerCase(Locale.US).contains("asec")
					&& (line.toLowerCase(Locale.US).contains("storage") || line.toLowerCase(Locale.US).contains("mnt"))
					&& line.matches("(?i).*media_rw.*(storage).*(sdcardfs).*rw.*")) {
				String[] arrayOfString;
				int k = (arrayOfString = line.split(" ")).length;
				for (int m = 0; m < k; m++) {
					String split = arrayOfString[m];
					if ((split.toLowerCase().startsWith("/storage"))
							&& (!split.toLowerCase().contains("vold"))
							&& (!split.toLowerCase().contains("mnt"))
							&& (!split.toLowerCase().contains("emulated"))) {
						// i counts only this method's volumes, so indexes restart at 0 here and in
						// parseMountVolumes.
						StorageVolume volume = new StorageVolume("extSDCard", split, false, true, i);
						postExtSdCards.add(volume);
						i++;
					}
				}
			}
		}
		return postExtSdCards;
	}

	private static List storageList = new ArrayList();

	public static List getStorageList() {
		return storageList;
	}

	private static List parseMountVolumes(String mountStr) {
		List volumes = new ArrayList();
		int i = 0;
		String[] array;
		int j = (array = mountStr.split("\n")).length;
		for (int i2 = 0; i2 < j; i2++) {
			String line = array[i2];
			if (!line.toLowerCase(Locale.US).contains("asec")
					&& (line.toLowerCase(Locale.US).contains("storage") || line.toLowerCase(Locale.US).contains("mnt"))
					&& line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
				String[] arrayOfString;
				int k = (arrayOfString = line.split(" ")).length;
				for (int m = 0; m < k; m++) {
					String split = arrayOfString[m];
					if ((split.toLowerCase().startsWith("/mnt"))
							&& (!split.toLowerCase().contains("sdcardfs"))
							&& (!split.toLowerCase().contains("emulated"))) {

						// An unreadable /mnt path is replaced by the /storage entry with the same
						// last component, so /mnt/media_rw/ABCD-1234 becomes /storage/ABCD-1234
						// when that folder exists. Otherwise the /mnt path stays. The name is that
						// last component either way.
						if (!new File(split).canRead()) {
							String[] path = split.split("/");
							File folder = new File("/storage");
							File[] folderList = folder.listFiles();
							for (int k2 = 0; k2 < folderList.length; k2++) {
								if (folderList[k2].getName().equals(path[(path.length - 1)])) {
									split = folderList[k2].getPath();
									break;
								}
							}
							StorageVolume volume = new StorageVolume(path[(path.length - 1)], split, false, true, i);
							volumes.add(volume);
							i++;
						} else {
							String[] path = split.split("/");
							StorageVolume volume = new StorageVolume(path[(path.length - 1)], split, false, true, i);
							volumes.add(volume);
							i++;
						}
					}
				}
			}
		}
		return volumes;
	}

	public static List refreshStorages() {
		// Lists handed out earlier are cleared before being replaced, so a caller holding one sees
		// it empty after a refresh.
		if (extSdCards != null) {
			extSdCards.clear();
		}
		extSdCards = new ArrayList();
		if (mountedVolumes != null) {
			mountedVolumes.clear();
		}
		mountedVolumes = new ArrayList();
		if (storageList != null) {
			storageList.clear();
		}
		storageList = new ArrayList();

		String str = Environment.getExternalStorageDirectory().getAbsolutePath();
		// Local Storage always leads, with index 0 and flags opposite to those of parsed volumes.
		StorageVolume localStorage = new StorageVolume("Local Storage", str, true, false, 0);
		storageList.add(localStorage);

		String result = "";
		try {
			ProcessBuilder builder = new ProcessBuilder("mount");
			builder.redirectErrorStream(true);
			Process process = builder.start();
			// A failure before any output is read leaves result empty, so only Local Storage gets
			// listed. The output is read to its end before waiting, so a full pipe cannot block.
			InputStream in = process.getInputStream();
			byte[] re = new byte[1024];
			int count;
			while ((count = in.read(re)) != -1) {
				result = result + new String(re, 0, count);
			}
			in.close();
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}

		List list1 = new ArrayList();
		list1.addAll(parseExtSdCards(result));
		list1.addAll(parseMountVolumes(result));
		
		// Keeps the first volume for each path, so an SD card wins over a vold volume with the
		// same path, and neither replaces Local Storage.
		for(int i = 0; i < list1.size(); i++) {
			boolean isNew = true;
			
			for(int j = 0; j < storageList.size(); j++) {
				if (((StorageVolume)storageList.get(j)).path.equals(((StorageVolume)list1.get(i)).path)) {
					isNew = false;
					break;
				}
			}
			
			if (isNew)
				storageList.add((StorageVolume)list1.get(i));
		}
		
		// The recording dialog lists the names and records into the path at the same position.
		for (int i = 0; i < storageList.size(); i++) {
			mountedVolumes.add(((StorageVolume) storageList.get(i)).path);
			extSdCards.add(((StorageVolume) storageList.get(i)).name);
		}
		return mountedVolumes;
	}
}

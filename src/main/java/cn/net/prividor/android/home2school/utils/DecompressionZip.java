/*
 * Unpacks a downloaded zip from the external-storage folder hh/downloadTeacher into hh/helpTeacher
 * as soon as an instance is constructed. The constructor builds the archive path from getApproot
 * and the given name, then calls decompression, which streams each entry to a flat file in the
 * output folder.
 */
package cn.net.prividor.android.home2school.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DecompressionZip {
	String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();

	public DecompressionZip(String interName){
		File download= new File(getApproot(), interName+".zip");
		try {
			// Any failure, such as a missing archive, is printed and the object is still created.
			decompression(download.getAbsolutePath(),baseDir+"/hh/helpTeacher");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
public void decompression(String zipfile, String output) 
        throws Exception
{
    ZipInputStream inZip = new ZipInputStream(new FileInputStream(
            zipfile));
    ZipEntry zipEntry;
    String szName = "";
    try {
    while ((zipEntry = inZip.getNextEntry()) != null)
    {
        szName = zipEntry.getName();

        // Directory entries create no subfolders; they only make sure the fixed helpTeacher folder
        // exists.
        if (zipEntry.isDirectory())
        {
            //获取部件的文件夹名
            szName = szName.substring(0, szName.length() - 1);
            File folder = new File(Environment.getExternalStorageDirectory()+"/hh/helpTeacher");
            if (!folder.exists())
            {
                folder.mkdirs();
            }
        } else
        {
            
    		// Folder paths are dropped, so "a/b/c.txt" is written as output/c.txt, and two entries
    		// with the same file name overwrite each other in archive order.
    		szName =szName.substring(szName.lastIndexOf("/")+1);
            File file = new File(output + File.separator + szName);
            file.getParentFile().mkdirs();
            file.createNewFile();
            // 获取文件的输出流  
            FileOutputStream out = new FileOutputStream(file);
            try {
            int len;
            byte[] buffer = new byte[1024];
            // 读取（字节）字节到缓冲区  
            while ((len = inZip.read(buffer)) != -1)
            {
                // 从缓冲区（0）位置写入（字节）字节  
                out.write(buffer, 0, len);
                out.flush();
            }
            } finally {
            out.close();
            }
        }
    }
    } finally {
    inZip.close();
    }
}

public File getApproot(){
	File root = null;
	try {
		// Creates the download folder on first use; on an exception the method returns null.
		root = new File(baseDir+"/hh/downloadTeacher");
		if(!root.exists()){
			root.mkdirs();
		}
	} catch (Exception e) {
		e.printStackTrace();
		root = null;
	}
	return root;
}

}

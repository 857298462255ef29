/*
 * Maps a file name to a document format and its icon: fromFileName takes the name's extension and
 * returns the matching format, or NPFORMAT when none matches.
 */
package app.ai.model;

import android.text.TextUtils;

import java.util.Arrays;

import com.tormetra.baselib.R;
import com.tormetra.baselib.utils.FileUtils;

public enum FileFormat {
    PDF("pdf", R.mipmap.pdf),
    TXT("txt", R.mipmap.txt),
    CSV("csv", R.mipmap.csv),
    DOCX("docx", R.mipmap.docx),
    DOC("doc", R.mipmap.doc),
    XLSX("xlsx/xls", R.mipmap.xlsx_xls),
    PPT("pptx/ppt", R.mipmap.pptx_ppt),
    MD("md", R.mipmap.md),
    NPFORMAT("", R.mipmap.no_format);

    public String extension;
    public int icon;

    FileFormat(String extension, int icon) {
        this.extension = extension;
        this.icon = icon;
    }


    /**
     * The suffix comes from FileUtils.getFileExtension and is compared with equals, so it must
     * match the lowercase lists exactly; e.g. "PDF" would not equal "pdf".
     */
    public static FileFormat fromFileName(String fileName) {
        String suffix = FileUtils.getFileExtension(fileName);
        // A null or empty suffix skips the loop, so NPFORMAT's empty extension is never matched.
        if (!TextUtils.isEmpty(suffix)) {
            FileFormat[] values = FileFormat.values();
            for (FileFormat frame : values) {
                // Each "/"-separated extension is compared whole, so "xls" finds XLSX and "ppt" finds PPT;
                // the first match in declaration order wins.
                if (Arrays.asList(frame.extension.split("/")).contains(suffix)) {
                    return frame;
                }
            }
        }
        // Also reached for any suffix not listed, such as "zip".
        return FileFormat.NPFORMAT;
    }
}

package in.ralvevia.achal.scanphotopdf;

import androidx.core.content.FileProvider;

//class for sharing data to an external app
public class MAGFileProvider extends FileProvider { }

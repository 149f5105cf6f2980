package com.cisco.services.tracing;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

/** 
 * TraceWriter that directs trace messages to a rotating
 * log file.  
 * <p>The following properties are available:
 * <p>
 * <table BORDER="1" WIDTH="100%">
 *    <tr>
 *       <td>fileNameBase</td>
 *       <td>String</td>
 *       <td>Base of file name.  Files are named as
 *          <pre> fileNameBase + count of current file + fileExt </pre>
 *          For example, "trace1.log".</td>
 *    </tr>
 *    <tr>
 *       <td>fileExt</td>
 *       <td>String</td>
 *       <td>File extension</td>
 *    </tr>
 *    <tr>
 *       <td>maxFiles</td>
 *       <td>int</td>
 *       <td>Maximum number of files to be created</td>
 *    </tr>
 *    <tr>
 *       <td>maxFileSize</td>
 *       <td>int</td>
 *       <td>Maximum size of each file being created</td>
 *    </tr>
 *    <tr>
 *       <td>directory</td>
 *       <td>Directory</td>
 *       <td>Where the log files are created</td>
 *    </tr>
 *    <tr>
 *       <td>header</td>
 *       <td>String</td>
 *       <td>String to be written to the top of each trace file created.</td>
 *    </tr>
 * </table>
 */
public final class LogFileTraceWriter extends BaseTraceWriter {
	/**
	 * When the log file comes within this many bytes of the maximum
	 * file size, it rolls over to the next file.
	 */
	public static final int ROLLOVER_THRESHOLD = 1024;

	/** 
	 * The minimum number of files this writer 
	 * will put inside a trace directory.
	 */
	public static final int MIN_FILES = 2;

	/** The minimum file size will be set to MIN_FILE_SIZE bytes */
	public static final int MIN_FILE_SIZE = 10 * 1024;

	/**
	 * Separator between a directory base name and its number.  When no subdirectories are
	 * requested, a new directory is created whose name is the directory base name, this
	 * separator and a number one greater than the highest number found among existing
	 * directories with that base name, e.g. Traces_1.
	 */
	public static final char DIR_BASE_NAME_NUM_SEPERATOR = '_';

	/** The default trace file base name is "trace" */
	public static final String DEFAULT_FILE_NAME_BASE = "trace";

	/** The default log file extension is ".log" */
	public static final String DEFAULT_FILE_NAME_EXTENSION = "log";

	/** The destination directory */
	private final String directory;

	/** The maximum number of log files */
	private int maxFiles;

	/** The maximum limit for each file */
	private int maxFileSize;

	/** Rollover threshold */
	private int rolloverThreshold;

	/** The number of digits in the maxFiles */
	private int indexDigits;

	/** The index of the current file we are logging to */
	private int currentFile = 0;

	/** The current log file stream */
	private FileOutputStream fileStream = null;

	/** The current log file */
	private PrintWriter writer = null;

	/** Keeps the total bytes written to the current log file */
	private int bytesWritten = 0;

	/** Base of the file name */
	private String fileNameBase;

	/** File name suffix */
	private String fileExtension;

	/**
	 * Properties - used to store the index of
	 * the last log file.
	 */
	private Properties indexProperties;

	/** The header. */
	private String header = null;

	/**
	 * Creates a LogFileTraceWriter in the current directory.
	 * Default values are:
	 * <pre>
	 * 	directory = "."
	 * </pre>
	 *
	 * @param fileNameBase the base name for the log file
	 * @param fileNameExtension the extension for the log file
	 * @param maxFiles the maximum number of log files to create
	 * @param maxFileSize the size limit of each file
	 */
	public LogFileTraceWriter(String fileNameBase, String fileNameExtension,
			int maxFiles, int maxFileSize) throws IOException {
		this(".", null, fileNameBase, fileNameExtension,
				maxFiles, maxFileSize, 7, true);
	}

	/**
	 * Creates a LogFileTraceWriter at the specified directory
	 * using the default trace level.
	 *
	 * @param directory the directory to create log files in.
	 * @param dirNameBase the base name of the subdirectory for the log files
	 * @param fileNameBase the base name for the log file
	 * @param fileNameExtension the extension for the log file
	 * @param maxFiles the maximum number of log files to create
	 * @param maxFileSize the size limit of each file
	 * @param addSubdirs whether to add subdirs below the user specified directory.
	 */
	public LogFileTraceWriter(String directory, String dirNameBase, String fileNameBase, String fileNameExtension,
			int maxFiles, int maxFileSize, boolean addSubdirs) throws IOException {

		this(directory, dirNameBase, fileNameBase, fileNameExtension, maxFiles, maxFileSize,
				7, addSubdirs);
	}

	/**
	 * Creates a LogFileTraceWriter with the specified values.
	 *
	 * @param directory the directory to create log files in.
	 * @param dirNameBase so if there is a dirNameBase "Traces" and there are subdirs
	 * in this dir named "Traces_N", the new subdir that will be created would be "Traces_XY...", where XY...
	 * is a number that is 1 greater than the highest number value among such
	 * subdirs found.
	 * @param fileNameBase the base name for the log file
	 * @param fileNameExtension the extension for the log file
	 * @param maxFiles the maximum number of log files to create
	 * @param maxFileSize the size limit of each file
	 * @param traceLevel Levels of statements to be traced
	 * @param addSubdirs whether to add subdirs below the user specified directory.
	 */
	public LogFileTraceWriter(String directory, String dirNameBase, String fileNameBase,
			String fileNameExtension, int maxFiles, int maxFileSize, int traceLevel, boolean addSubdirs)
		throws IOException {

		super(traceLevel, "com.cisco.tracing.LogFileTraceWriter", "TraceWriter to trace to a rotating log file");

		if (isEmpty(fileNameBase)) fileNameBase = DEFAULT_FILE_NAME_BASE;
		if (isEmpty(fileNameExtension)) fileNameExtension = DEFAULT_FILE_NAME_EXTENSION;
		if (fileNameExtension.charAt(0) != '.') fileNameExtension = "." + fileNameExtension;

		this.maxFiles = (maxFiles > MIN_FILES) ? maxFiles : MIN_FILES;
		this.maxFileSize = (maxFileSize > MIN_FILE_SIZE) ? maxFileSize : MIN_FILE_SIZE;
		this.directory = chooseSubDirectory(checkDirectory(directory), dirNameBase, addSubdirs);

		rolloverThreshold = this.maxFileSize - ROLLOVER_THRESHOLD;

		indexDigits = (Integer.toString(maxFiles)).length();

		indexProperties = new Properties();

		try {
			this.fileNameBase = this.directory + "/" + fileNameBase;
			this.fileExtension = fileNameExtension;
			openFile();
		} catch (IOException ioException) {	//IN CASE THE ABOVE FAILS, TRY WRITING SOMETHING
			ioException.getCause();//TO STOP SYSTEM BREAKING
			this.fileNameBase = this.directory + "/" + DEFAULT_FILE_NAME_BASE;
			this.fileExtension = ".log";
			openFile();
		}
	}

	private String checkDirectory(String pDirectory) {
		try {
			File outDestDir = new File(pDirectory);
			if (!outDestDir.exists()) {
				boolean dirCreated = outDestDir.mkdirs();
				if (!dirCreated)
					pDirectory = ".";
			} else if (!outDestDir.canWrite())//destn dir provided exists but is write protected..
				pDirectory = "."; //...therefore put the files in the current directory
		} catch (NullPointerException e) {
			e.getCause();
			pDirectory = ".";
		}
		return pDirectory;
	}

	//do not wanna have the user trying to remember all dir(s) under "Traces" so have this method to give him a unique dir.
	private String chooseSubDirectory(String pDir, String pSubDirNameBase, boolean pAddSubdirs) {
		if (isEmpty(pSubDirNameBase)) return pDir; //everything will get created in pDir.
		if (pAddSubdirs) {
			File outDestDir = new File(pDir, pSubDirNameBase);

			if (outDestDir.exists()) return pDir  + "/" + pSubDirNameBase;

			boolean dirCreated = outDestDir.mkdirs(); //returns true if it can cr8 all dirs in path
			if (dirCreated) return pDir  + "/" + pSubDirNameBase; //the path returned includes sub-sub dirs to the dir got for tracing.

			return pDir;
		} else { //no more subdirs, stuff everything in the same dir and differentiate using numbered names, select max(+1)
			File outDestDir = new File(pDir);
			String highestIndex = "0";
			int numHighestIndex = 0;
			LogFileTraceWriter$MySearch mySearch = new LogFileTraceWriter$MySearch(this, pSubDirNameBase);
			String[] filesFound = outDestDir.list(mySearch);
			if (filesFound != null) {
				for (int i = 0; i < filesFound.length; i++) {
					try {
						//parse the number after the separator, i.e. "tfsTraces_20": returns 20
						highestIndex = filesFound[i].substring(pSubDirNameBase.length() + 1, filesFound[i].length());
						int temp = Integer.parseInt(highestIndex);
						if (temp > numHighestIndex) numHighestIndex = temp;
					} catch (NumberFormatException e) {
						e.getCause();
					}
				}
				numHighestIndex++; //one greater than the largest number found
			}

			highestIndex = pSubDirNameBase + DIR_BASE_NAME_NUM_SEPERATOR; //build the new directory name: base + separator + number
			highestIndex = highestIndex + Integer.toString(numHighestIndex);
			if (new File(outDestDir, highestIndex).mkdir()) { //will return true if it cr8s the directory, false o.w.
				return pDir + "/" + highestIndex; //this will be the path of the directory created : eg ../Traces/Traces_1
			}
			return pDir;
		}
	}

	/** Implements BaseTraceWriter.doClose() */
	protected final void doClose() {
		try {
			writer.close();
		} catch (Exception ex) {
			ex.getCause();
		}
	}

	/** Implements BaseTraceWriter.doFlush() */
	protected final void doFlush() {
		try {
			writer.flush();
		} catch (Exception ex) {
			ex.getCause();
		}
	}

	/** Implements BaseTraceWriter.doPrintln(). */
	protected final void doPrintln(String message, int level) {
		int bytesToWrite = 10 + message.length();

		try {
			if ((bytesToWrite + bytesWritten) > rolloverThreshold)
				openFile();

			bytesWritten += bytesToWrite;
			writer.print(level);
			writer.print(": ");
			writer.println(message);
		} catch (IOException ioException) {
			ioException.getCause(); //ignored so that tracing does not break the caller
		}
	}

	/** Returns the file base name */
	public final String getFileNameBase() {
		return fileNameBase;
	}

	/** Returns the file extension */
	public final String getFileExtension() {
		return fileExtension.substring(1);
	}

	/** Returns the max number of files */
	public final int getMaxFiles() {
		return maxFiles;
	}

	/** Sets the max number of files */
	public final void setMaxFiles(int n) {
		maxFiles = n;
		indexDigits = (Integer.toString(maxFiles)).length();
	}

	/** Returns the max file size */
	public final int getMaxFileSize() {
		return maxFileSize;
	}

	/** Sets the max file size */
	public final void setMaxFileSize(int n) {
		maxFileSize = n;
		rolloverThreshold = maxFileSize - ROLLOVER_THRESHOLD;
	}

	/** Returns the current file */
	public final int getCurrentFile() {
		return currentFile;
	}

	/** Sets the header string to be written to the file. */
	public final void setHeader(String header) {
		this.header = header;
		writeHeader();
	}

	/** Retrieve the header string. */
	public final String getHeader() {
		return this.header;
	}

	/** Used to write the header string to the trace file. */
	private synchronized void writeHeader() {
		if ((header == null) || (writer == null))
			return;
		if (bytesWritten == 0) {
			writer.println(header);
			bytesWritten += header.length();
		}
	}

	/** Rotates log files and increment count */
	private void rotate() {
		try {
			writer.close();
		} catch (Exception e) {
			e.getCause();
		}

		DataInputStream in = null;

		try {
			// Reads the current index from the index file
			in = new DataInputStream(
				new FileInputStream(fileNameBase + ".index"));

			indexProperties.clear();
			indexProperties.load(in);
			try {
				currentFile = (new Integer((String) indexProperties.get("indexOfLastLogFile"))).intValue();
			} catch (Exception e) {
				currentFile = maxFiles;
				e.getCause();
			}
		} catch (IOException e1) {
			e1.getCause();//missing or unreadable index file: keep the current index
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.getCause();
				}
			}
		}

		// Changes the file index
		currentFile++;
		if (currentFile > maxFiles) currentFile = 1;
		bytesWritten = 0;

		// Writes the new index to the index file
		try {
			indexProperties.put("indexOfLastLogFile", (currentFile + ""));

			indexProperties.save(
				new FileOutputStream(fileNameBase + ".index"),
				"LogFileTraceWriter - DO NOT EDIT");
		} catch (IOException e2) {
			e2.getCause();
		}

		if (in != null) {
			try {
				in.close();
			} catch (IOException e3) {
				e3.getCause();
			}
		}
	}

	/** Opens the appropriate file */
	private void openFile() throws IOException {
		rotate();

		StringBuffer filePath = new StringBuffer(fileNameBase);
		String index = Integer.toString(currentFile);
		int appendIt = indexDigits - index.length();

		for (int i = 0; i < appendIt; i++)
			filePath.append('0');

		filePath.append(index);
		filePath.append(fileExtension);

		// opens the file stream and logging streams
		fileStream = new FileOutputStream(filePath.toString());
		writer = new PrintWriter(new BufferedOutputStream(fileStream));

		// If the header is not empty, then write the header to the next file.
		writeHeader();
	}

	/** Checks whether a string is null or empty */
	private boolean isEmpty(String string) {
		return ((string == null) || (string.equals("")));
	}
}

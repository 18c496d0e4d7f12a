/*
 * Base for readers of a record-based file. The constructor opens the file read-only. open() loads
 * the header and the metadata found at the first record offset. Subclasses implement parse() and
 * locate records through recordOffset(), which needs open() to have succeeded first.
 */
package app.mobi;

import app.mobi2.ParseListener;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Pdb-derived File format reader 
 */
public abstract class PdbStream {

	protected final String className = this.getClass().getSimpleName() ;
	
	protected RandomAccessFile file ;
	private PdbHeader header ;
	PdbMetaInfo metaInfo ;
	
	public PdbStream(File file) {
		try {
			this.file = new RandomAccessFile(file, "r") ;
			header = new PdbHeader() ;
			metaInfo = new PdbMetaInfo() ;
		} catch (Exception e) {
			// On failure the error is only printed, so file stays null and open() then returns
			// false instead of throwing.
			e.printStackTrace();
		}
	}
	public boolean open() throws Exception{
		if(this.file!=null){
			if(header.readHeader2(file)){
				metaInfo = PdbMetaInfo.readMetainfo2(file, header.getOffsets().get(0)) ;
				
				// The metadata read moves the file pointer, so this seek returns it to the start
				// of the first record for parse().
				file.seek(header.getOffsets().get(0)); 
				return true ;
			}
		}
		return false ;
	}
    public PdbMetaInfo getPdbMetaInfo(){
		return metaInfo;
	}
	protected int recordOffset(int index) {
		// The index is checked against the header's offset list, so an out-of-range index fails
		// with a message naming it.
		if (index>= header.getOffsets().size()) {
			throw new ArrayIndexOutOfBoundsException("unknow index "+index) ;
		}
		return header.getOffsets().get(index);
	}
	
	public PdbHeader getHeader() {
		return header;
	}

	
	 public abstract void parse(ParseListener pl) throws Exception ;
	
}

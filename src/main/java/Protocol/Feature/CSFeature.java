package Protocol.Feature;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import Protocol.VirusCheck.FeatureInfo;

/**
 * Carries a list of FeatureInfo entries. Tag 0 is always written and is required when read.
 */
public final class CSFeature extends JceStruct {

	
	public ArrayList<FeatureInfo> vecFeature;

	@Override
	public JceStruct newInit() {
		return new CSFeature();
	}


	public void writeTo(JceOutputStream _os) {
		_os.write(vecFeature, 0);
	}

	static ArrayList<FeatureInfo> vecFeatureCache = new ArrayList<FeatureInfo>();
	static {
		
		FeatureInfo featureItem = new FeatureInfo();
		vecFeatureCache.add(featureItem);

	}


	public void readFrom(JceInputStream _is) {
		// Marked required, so a stream without tag 0 is rejected instead of leaving vecFeature
		// null.
		vecFeature = (ArrayList<FeatureInfo>)_is.read(vecFeatureCache, 0, true);
	}
}

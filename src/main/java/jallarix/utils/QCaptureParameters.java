/*
 * Public mutable holder for capture settings; a new instance has both flags false and no file.
 */
package jallarix.utils;

public class QCaptureParameters 
{
	public QCaptureParameters()
	{
		bCaptureFlag		= false;
		bWithoutEffects 	= false;
		stringCaptureFile	= null;
	}
	
	public boolean 			bCaptureFlag;
	public boolean 			bWithoutEffects;
	public String   		stringCaptureFile;
	
}

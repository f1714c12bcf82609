/*
 * Holds a rating bar's score; setScore marks the inherited mIsDirty flag only when the new float
 * differs from the stored one.
 */
package uilib.components.model;

public class QRatingBarModel extends QBaseElementModel
{
    private float mScore;

    public QRatingBarModel(float score)
    {
        mScore = score;
    }

    public float getScore()
    {
        return mScore;
    }

    public void setScore(float score)
    {
        if (mScore == score)
            return;
        mScore = score;
        mIsDirty = true;
    }
}

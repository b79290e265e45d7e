/*
 * Displays a star system name next to a center point, revealed letter by letter. The constructor
 * measures the full name's width once with the text actor's font. Each call to startDraw restarts
 * the reveal, draw advances it using frame time, and updatePosition places the group in one of
 * four corners around the point.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solsavan.towerdefence.objects.TextGameObject;

public class StarSystemName extends Group {
    /**
     * Reveal length and start delay, in seconds of accumulated frame time.
     */
    float duration = 0.5f;
    float delay = 0.25f;
    float time;
    Position positionCenter;
    Position positionText;
    TextGameObject text;
    String name;
    float widthName;

    public StarSystemName (Position position, String nameSystem) {
        positionCenter = position;
        positionText = new Position(91, 70);
        text = new TextGameObject(18);
        name = nameSystem;
        text.setColor(0.67f, 1f, 0.96f, 1);
        widthName = new GlyphLayout(text.getBitmapFont(), nameSystem).width;
        addActor(text);
    }

    public void startDraw() {
        time = 0;
        text.setText("");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Time advances only while the group is being drawn.
        time += Gdx.graphics.getDeltaTime();
        // reveal the name letter by letter after the delay
        if(((time - delay) > 0) && (((time - delay) / duration) <= 1)) {
            // Letters shown grow in proportion to elapsed time: an 8-letter name at time 0.5 gives
            // (0.5-0.25)/0.5 = 0.5 and round(4.0) = 4 letters. Once the ratio passes 1, the else
            // branch shows the full name.
            String string = name.substring(0, Math.round(name.length() * ((time - delay)/duration)));
            if (string != text.getText()){
                text.setText(string);
            }

        } else if ((time - delay) > 0) {
            text.setText(name);
        }
        super.draw(batch, parentAlpha);
    }

    /**
     * Writes into the Position passed to the constructor, which is shared with the caller. Ids 1
     * and 2 end the name 91 left of center, ids 3 and 4 start it 91 right; ids 1 and 3 sit 70
     * above, 2 and 4 70 below, plus cap height. Center (500, 300), width 120, id 1 gives x = 289.
     * Other ids leave the position as it was.
     */
    public void updatePosition(float x, float y, int position_id) {
        positionCenter.x = x;
        positionCenter.y = y;
        switch (position_id) {
            case 1:
                setPosition(positionCenter.x - positionText.x - widthName, positionCenter.y + positionText.y + text.getBitmapFont().getCapHeight());
                break;
            case 2:
                setPosition(positionCenter.x - positionText.x - widthName, positionCenter.y - positionText.y + text.getBitmapFont().getCapHeight());
                break;
            case 3:
                setPosition(positionCenter.x + positionText.x, positionCenter.y + positionText.y + text.getBitmapFont().getCapHeight());
                break;
            case 4:
                setPosition(positionCenter.x + positionText.x, positionCenter.y - positionText.y + text.getBitmapFont().getCapHeight());
                break;
        }
    }
}

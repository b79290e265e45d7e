/*
 * Assembles a vehicle from a track, an optional rear track, a body and up to two front and two
 * rear guns, snapping each part's anchor point to the mount point of the part beneath it. The body
 * and guns live inside bodyMain, so they move and rotate together, while the tracks sit directly
 * in this group. The group's size grows to enclose the body and rear guns, and hit uses that size.
 * Boss vehicles rock their body and guns forever through rotate actions, which draw advances by
 * calling act before drawing.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;

import java.util.ArrayList;

public class ConstructorObject extends Group {
    public String nameUnit;
    public float initScale = 1;
    public int price = 0;
    public TrackObject track;
    public TrackObject trackBack;
    public BodyObject body;
    /**
     * Last state given to setState; it starts at 2.
     */
    int state = 2;
    public BodyObjectMain bodyMain;
    public GunObject[] guns;
    public GunObject[] gunBack;

    public ConstructorObject() {

    }

    public ConstructorObject(TrackObject track, TrackObject trackBack,
                             BodyObject bodyImage, GunObject[] guns, GunObject[] gunBack
            , boolean boss, boolean boss2) {
        this.track = track;
        this.trackBack = trackBack;
        this.body = bodyImage;
        this.guns = guns;
        this.gunBack = gunBack;

        bodyMain = new BodyObjectMain();

        if (track != null && body != null) {
            // Shifts bodyMain so the body's anchor lands on the track's anchor; for example, track
            // point (40, 30) and body point (10, 5) put bodyMain at (30, 25).
            bodyMain.setPosition(track.trackPointX - body.bodyPointX,
                    track.trackPointY - body.bodyPointY);
        }

        if (body != null) {
            // Width is the wider of the track and the body's right edge, and height is the body's
            // top; when a body is given, track must be non-null too, since its width is read.
            if (track.getWidth() > body.getX() + body.getWidth()) {
                setWidth(track.getWidth());
            } else {
                setWidth(body.getX() + body.getWidth());
            }
            setHeight(body.getY() + body.getHeight());
        }

        if (body != null && guns != null) {
            // The first front gun's anchor goes onto the body's first mount point. The rear gun
            // uses the same point plus its shiftX and shiftY and must exist whenever guns[0] does.
            if (guns[0] != null) {
                guns[0].setPosition(body.bodyToGun.get(0).x - guns[0].gunPointX,
                        body.bodyToGun.get(0).y - guns[0].gunPointY);
                gunBack[0].setPosition(body.bodyToGun.get(0).x - gunBack[0].gunPointX + gunBack[0].shiftX,
                        body.bodyToGun.get(0).y - gunBack[0].gunPointY + gunBack[0].shiftY);
                if (gunBack[0].getX() + gunBack[0].getWidth() > getWidth()) {
                    setWidth(gunBack[0].getX() + gunBack[0].getWidth());
                }
                if (gunBack[0].getY() + gunBack[0].getHeight() > getHeight()) {
                    setHeight(gunBack[0].getY() + gunBack[0].getHeight());
                }
            }
            // A second gun pair is placed only when the body declares exactly two mount points.
            if (guns[1] != null && body.bodyToGun.size() == 2) {
                guns[1].setPosition(body.bodyToGun.get(1).x - guns[1].gunPointX,
                        body.bodyToGun.get(1).y - guns[1].gunPointY);
                gunBack[1].setPosition(body.bodyToGun.get(1).x - gunBack[1].gunPointX + gunBack[1].shiftX,
                        body.bodyToGun.get(1).y - gunBack[1].gunPointY + gunBack[1].shiftY);

                if (gunBack[1].getX() + gunBack[1].getWidth() > getWidth()) {
                    setWidth(gunBack[1].getX() + gunBack[1].getWidth());
                }
                if (gunBack[1].getY() + gunBack[1].getHeight() > getHeight()) {
                    setHeight(gunBack[1].getY() + gunBack[1].getHeight());
                }
            }

        }


        // Each part gets its own action instances because a scene2d action belongs to one actor.
        // Each swing to 0.5 degrees and back to -1 takes 1 s for the body and 1.5 s for the guns.
        if (boss) {
            RotateToAction action1 = Actions.rotateTo(0.5f, 1);
            RotateToAction action2 = Actions.rotateTo(-1, 1);
            RotateToAction action3 = Actions.rotateTo(0.5f, 1.5f);
            RotateToAction action4 = Actions.rotateTo(-1, 1.5f);

            RotateToAction action5 = Actions.rotateTo(0.5f, 1.5f);
            RotateToAction action6 = Actions.rotateTo(-1, 1.5f);

            RotateToAction action7 = Actions.rotateTo(0.5f, 1.5f);
            RotateToAction action8 = Actions.rotateTo(-1, 1.5f);

            RotateToAction action9 = Actions.rotateTo(0.5f, 1.5f);
            RotateToAction action10 = Actions.rotateTo(-1, 1.5f);

            bodyMain.addAction(Actions.forever(
                    Actions.sequence(action1, action2)
            ));
            if (guns != null) {
                if (guns[0] != null) {
                    guns[0].addAction(Actions.forever(
                            Actions.sequence(action3, action4)
                    ));
                }
                if (gunBack[0] != null) {

                    gunBack[0].addAction(Actions.forever(
                            Actions.sequence(action7, action8)
                    ));

                }
                if (guns[1] != null) {
                    guns[1].addAction(Actions.forever(
                            Actions.sequence(action5, action6)
                    ));
                }
                if (gunBack[1] != null) {
                    gunBack[1].addAction(Actions.forever(
                            Actions.sequence(action9, action10)
                    ));
                }
            }
        }


        // Children draw in insertion order: rear track first, then bodyMain with rear guns behind
        // the body and front guns over it, and the front track last, on top of everything.
        if (trackBack != null) {
            addActor(trackBack);
        }

        addActor(bodyMain);

        if (gunBack != null) bodyMain.addActor(gunBack[1]);

        if (gunBack != null) bodyMain.addActor(gunBack[0]);

        if (body != null) bodyMain.addActor(body);

        addActor(track);

        if (guns != null) {
            bodyMain.addActor(guns);
        }
    }

    public void setName(String name) {
        nameUnit = name;
    }

    /**
     * Ignoring null lets optional parts, such as a missing rear track, be passed straight through.
     */
    @Override
    public void addActor(Actor actor) {
        if (actor != null) super.addActor(actor);
    }

    /**
     * Adds every listed actor in order, skipping nulls through the override above.
     */
    public void addActor(ArrayList<Actor> actor) {
        for (int i = 0; i < actor.size(); i++) {
            addActor(actor.get(i));
        }
    }

    /**
     * The state reaches only a child actor named "track"; without one, only the field changes.
     */
    public void setState(int state) {
        this.state = state;
        TrackObject track = (TrackObject) findActor("track");
        if (track != null) track.setState(state);
    }

    /**
     * Tests the point in this group's local coordinates against the open rectangle of its size, so
     * a touch anywhere on the vehicle selects the whole group rather than one part.
     */
    public Actor hit(float x, float y, boolean touchable) {
        return (x > 0 && x < getWidth() && y > 0 && y < getHeight()) ? this : null;
    }

    public void resume() {

    }

    /**
     * Advancing actions here by the frame delta keeps the boss rocking running for as long as the
     * vehicle is drawn.
     */
    public void draw(Batch batch, float parentAlpha) {

        act(Gdx.graphics.getDeltaTime());
        super.draw(batch, parentAlpha);

    }
}

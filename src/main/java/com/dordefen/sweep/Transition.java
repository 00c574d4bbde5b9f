/*
 * Builds and stores the geometric link between two dordefens held in slots 0 and 1.
 * FromTranslation, FromAngle or FromTemplate must run after AddDordefen has filled the slots they
 * read. Each one sets m_aTR0 (slot 0 reset to Init, slot 1 the second pose in world space) and
 * derives m_aTR1 from it. Each then places a 2x2 grid of portals: row 0 holds front portals in
 * world space, and row 1 holds PORTAL_REAR copies mapped back through the inverse of m_aTR0[1].
 * The signed angle between the portal normals drives isRotation, isTranslation and, for the angle
 * and template paths, the overlap estimate.
 */
package com.dordefen.sweep;

import com.dordefen.geometry.Point;
import com.dordefen.voo3d.data.Matrix4;
import com.dordefen.voo3d.data.Matrix4Pool;
import com.dordefen.voo3d.data.Vector3;
import com.dordefen.voo3d.data.Vector3Pool;
import com.dordefen.voo3d.math.VectorMath;

public class Transition {

  /**
   * Supplies radius offset, FOV and image size; the no-argument constructor leaves it null, so
   * FromAngle, FromTemplate and computeOverlapping need a Transition built with a Sweep.
   */
  Sweep m_oSweep;

  /// Image projection portals
  Portal m_aPortals[][];
  /// Angle between portals
  float m_fAngleBetweenPortalNormals;
  
  /**
   * Slot 0 is the reference dordefen whose camera position, direction and intrinsics every builder
   * reads; slot 1 is read only by FromTemplate.
   */
  Dordefen m_aVoovios[];

  /**
   * Both entries of m_aTR1 are the m_aTR0 entries re-expressed relative to m_aTR0[1] through
   * GlobalToLocal.
   */
  Transform m_aTR0[];
  Transform m_aTR1[];

  float m_fWalkingSteps;
  float m_fRotationAngle;
  
  float m_fTurnDirection;
  /**
   * -1 together with a zero turn direction marks a transition with no rotation, as
   * computeOverlapping sets it.
   */
  float m_fOverlapping;

  public Transition() {
    this(null);
  }
  
  public Transition(Sweep oSweep) {
    m_oSweep = oSweep;
    m_aPortals = new Portal[][]{{new Portal(), new Portal()},{new Portal(), new Portal()}};
    m_fAngleBetweenPortalNormals = 0;
    m_aVoovios = new Dordefen[2];
    m_aTR0 = new Transform[]{new Transform(), new Transform()};
    m_aTR1 = new Transform[]{new Transform(), new Transform()};
    m_fWalkingSteps = 0;
    m_fRotationAngle = 0;
    m_fTurnDirection = 0;
    m_fOverlapping = -1;
  }

  /**
   * The clone points at the same portal array, so portal edits through either object show in both;
   * the dordefen slots and the sweep are not carried over and stay null.
   */
  public Transition getClone() {
    Transition oTransition = new Transition();
    
    oTransition.m_aPortals = m_aPortals;
    oTransition.m_fAngleBetweenPortalNormals = m_fAngleBetweenPortalNormals;
    oTransition.m_aTR0[0].Copy(m_aTR0[0]);
    oTransition.m_aTR0[1].Copy(m_aTR0[1]);
    oTransition.m_aTR1[0].Copy(m_aTR1[0]);
    oTransition.m_aTR1[1].Copy(m_aTR1[1]);
    oTransition.m_fWalkingSteps = m_fWalkingSteps;
    oTransition.m_fRotationAngle = m_fRotationAngle;
    oTransition.m_fTurnDirection = m_fTurnDirection;
    oTransition.m_fOverlapping = m_fOverlapping;

    return oTransition;
  }

  /**
   * Indices outside 0..1 are ignored silently; the dordefen is also told about this transition, so
   * a null argument with a valid index throws.
   */
  public void AddDordefen(Dordefen oDordefen, int nIndex) {
    if( nIndex >=0 && nIndex <=1 ) {
      m_aVoovios[nIndex] = oDordefen;
      oDordefen.RegisterTransition(this, nIndex);
    }
  }

  /**
   * The slot must hold a dordefen, because a null slot throws NullPointerException.
   */
  public void RemoveDordefen(int nIndex) {
    m_aVoovios[nIndex].UnRegisterTransition(this);
    m_aVoovios[nIndex] = null;
  }

  /**
   * Does nothing if oDordefen is not attached; only the first matching slot is cleared.
   */
  public void RemoveDordefen(Dordefen oDordefen) {
    for(int nIndex=0; nIndex<2; nIndex++){
      if(oDordefen == m_aVoovios[nIndex]) {
        RemoveDordefen(nIndex);
        break;
      }
    }
  }
  
  // Places ptI along the translation direction, clamped to the field of view of the first dordefen
  private Vector3 GetIntermediatePoint(Vector3 v, float s, Vector3 ptI) {
    Dordefen oDordefen = m_aVoovios[0];
    
    float d;
    if(s>=75.0f)
      d = s-60.0f;
    else
      d = s*0.3f;

    float fDegToRad = (float)Math.PI/180.f;
    
    // The horizontal half-angle is narrowed by one degree and the vertical one is not, so
    // horizontal clamping starts slightly inside the true image edge.
    float fFovH2 = (float)Math.atan2(0.5f*oDordefen.m_nWidth,oDordefen.m_fF)-fDegToRad;
    float fFovV2 = (float)Math.atan2(0.5f*oDordefen.m_nHeight, oDordefen.m_fF);
    // Angles are measured from x, so x is the dordefen's forward axis.
    float fAngleH = (float)Math.atan2(v.z,v.x);
    float fAngleV = (float)Math.atan2(v.y,v.x);
    int LEFT = 1;
    int TOP = 2;
    int RIGHT = 4;
    int BOTTOM = 8;
    // LEFT/RIGHT and TOP/BOTTOM are each mutually exclusive, so the only combined masks possible
    // are 3, 6, 9 and 12, which the corner branch below handles.
    int sides = 0;

    if(fAngleH<-fFovH2)
      sides |= LEFT;
    else if(fAngleH>fFovH2)
      sides |= RIGHT;

    if(fAngleV<-fFovV2)
      sides |= BOTTOM;
    else if(fAngleV>fFovV2)
      sides |= TOP;

    // With a single side exceeded, forward and the in-range axis keep their scaled values, and the
    // out-of-range axis is pinned to the FOV edge at forward depth v.x*d.
    if(sides==LEFT)
      ptI.reset(v.x*d, v.y*d, v.x*d*(float)Math.tan(-fFovH2));
    else if(sides==RIGHT)
      ptI.reset(v.x*d, v.y*d, v.x*d*(float)Math.tan(fFovH2));
    else if(sides==BOTTOM)
      ptI.reset(v.x*d, v.x*d*(float)Math.tan(-fFovV2), v.z*d);
    else if(sides==TOP)
      ptI.reset(v.x*d, v.x*d*(float)Math.tan(fFovV2), v.z*d);
    else if( sides!=0 ) {
      // For a corner, ptI becomes the unit direction toward that image corner at focal depth,
      // scaled by the projection of v*d onto it; for example LEFT|TOP is 3, giving y +height/2 and
      // z -width/2.
      if(sides==3)
        ptI.reset(oDordefen.m_fF, oDordefen.m_nHeight/2.0f, -oDordefen.m_nWidth/2.0f);
      else if(sides==9)
        ptI.reset(oDordefen.m_fF, -oDordefen.m_nHeight/2.0f, -oDordefen.m_nWidth/2.0f);
      else if(sides==6)
        ptI.reset(oDordefen.m_fF, oDordefen.m_nHeight/2.0f, oDordefen.m_nWidth/2.0f);
      else if(sides==12)
        ptI.reset(oDordefen.m_fF, -oDordefen.m_nHeight/2.0f, oDordefen.m_nWidth/2.0f);

      ptI.normalize();
  
      Vector3 vT = Vector3Pool.getVector3();
      vT.copy(v);
      vT.scale(d);
      float fLength = vT.dot(ptI);
      Vector3Pool.returnVector3(vT);
      
      ptI.scale(fLength);
      
    } else
      ptI.reset(v.x*d, v.y*d, v.z*d);

    return ptI;
  }

  /**
   * Builds a pure translation: the second pose is m_aTR0[1] moved by vT, and both portal rows
   * share the camera direction as their normal.
   */
  public void FromTranslation(Vector3 vT) {
    Vector3 ptCamPos = m_aVoovios[0].m_ptCamPos;
    Vector3 vCamDir = m_aVoovios[0].m_vCamDir;
    // Only x and z of the camera position are used, so portal centres are offset horizontally and
    // camera height is ignored.
    Transform TRc_o = new Transform();
    TRc_o.Translate(ptCamPos.x, 0.0f, ptCamPos.z);
  
    m_aTR0[0].Init();
    m_aTR0[1].Init();
    m_aTR0[1].Translate(vT);

    int i=0;
    for(;i<2;i++){
      m_aTR0[i].CopyTo(m_aTR1[i]);
      m_aTR1[i].GlobalToLocal(m_aTR0[1]);
    }
    
    Vector3 v = Vector3Pool.getVector3();
    v.copy(vT);
    // s is the value normalize returns; it feeds GetIntermediatePoint as the step length.
    float s = v.normalize();

    Vector3 ptCenter = Vector3Pool.getVector3();
    Vector3 vDir = Vector3Pool.getVector3();
    Matrix4 oM = Matrix4Pool.getMatrix4();
  
    vDir.copy(vCamDir);
  
    // Portal 0 is placed at the FOV-clamped intermediate point and portal 1 at the full
    // translation; front portals are 50 wide and rear ones 10.
    for(i=0; i<2; i++) {
      if(i==0)
        GetIntermediatePoint(v, s, ptCenter);
      else
        ptCenter.reset(vT.x, vT.y, vT.z);
  
      TRc_o.m_oM.vectorMult(ptCenter);
      m_aPortals[0][i].SetPortalCenter(ptCenter);
      m_aPortals[0][i].SetPortalNormal(vDir);
      m_aPortals[0][i].SetPortalWidth(50.0f);

      // The inverse is rebuilt each pass because vectorMult works in place on ptCenter, which then
      // becomes the rear portal centre.
      oM.copy(m_aTR0[1].m_oM);
      oM.inverse();
      oM.vectorMult(ptCenter);
      m_aPortals[1][i].m_nType = Portal.PORTAL_REAR;
      m_aPortals[1][i].SetPortalCenter(ptCenter);
      m_aPortals[1][i].SetPortalNormal(vDir);
      m_aPortals[1][i].SetPortalWidth(10.0f);
    }
    
    Vector3Pool.returnVector3(v);
    Vector3Pool.returnVector3(ptCenter);
    Vector3Pool.returnVector3(vDir);
    Matrix4Pool.returnMatrix4(oM);

    m_fAngleBetweenPortalNormals = computeAngleBetweenPortalNormals();
    // computeOverlapping is not called here, so m_fTurnDirection and m_fOverlapping keep whatever
    // earlier values they had.
    m_fRotationAngle = m_fAngleBetweenPortalNormals;
  }

  public void FromAngle(float fAngle) {
    FromAngle(fAngle, 0.0f);
  }
  
  public void FromAngle(float fAngle, float fDeltaY) {
    Dordefen oDordefen = m_aVoovios[0];
    
    float fOffset = m_oSweep.m_fRadiusOffset;
    float fD = -m_oSweep.m_fRadiusOffset;
    float fW2 = 0.5f*oDordefen.m_nWidth;
    float fF = oDordefen.m_fF;

    // fd is the focal length plus the sweep's radius offset; fRadius is the distance from that
    // pivot to an image edge.
    float fd = fF+fOffset;
    float fRadius = (float)Math.sqrt(fd*fd+fW2*fW2);
    
    // fFovH2 actually holds the full horizontal FOV in degrees; fMaxAngle is the FOV seen from the
    // pivot, and fMinAngle is the difference.
    float fFovH2 = 2.0f*(float)Math.atan(fW2/fF)* 57.295776f; // radians to degrees
    float fMaxAngle = 2.0f*(float)Math.atan(fW2/(fd))* 57.295776f; // radians to degrees
    float fMinAngle = fMaxAngle-fFovH2;

    float fAngleMod = Math.abs(fAngle);
    float fAngleSign;
      
    if(fAngle>=0)
      fAngleSign = +1.0f;
    else
      fAngleSign = -1.0f;

    // An 80-unit arc at fRadius gives the minimum overlap angle; for example width 1000, F 500 and
    // offset 0 give fRadius ~707.1, a 90-degree FOV, fMinAngle 0 and a ~6.48-degree margin, so
    // |fAngle| is clamped to about 6.48..83.52.
    float fAngleMinOverlap = (float)Math.toDegrees(80.0f/fRadius);
    
    // If the two bounds cross, the lower-bound test runs second and wins.
    if(fAngleMod>fMaxAngle-fAngleMinOverlap)
      fAngleMod = fMaxAngle-fAngleMinOverlap;
    if(fAngleMod<fMinAngle+fAngleMinOverlap)
      fAngleMod = fMinAngle+fAngleMinOverlap;
    
    // A zero input angle takes the positive sign, so f is never smaller in magnitude than
    // fMinAngle plus the margin.
    float f = fAngleSign*fAngleMod;
    
    Vector3 ptCamPos = oDordefen.m_ptCamPos;
    Vector3 vCamDir = oDordefen.m_vCamDir;

    Vector3 vCamPerp = Vector3Pool.getVector3();
    vCamDir.cross(VectorMath.UNIT_Y,vCamPerp);

    Transform TRc_o = new Transform();
    TRc_o.Translate(ptCamPos.x, 0.0f, ptCamPos.z);

    m_aTR0[0].Init();
    m_aTR0[1].Init();
    // The rotation is applied about the camera's x/z position rather than the origin, and
    // fAvance/fLateral move the pivot along a circle of radius fOffset.
    m_aTR0[1].Rotate(0.0f,-fAngleSign*fAngleMod,0.0f);
    Vector3 vOffset = Vector3Pool.getVector3();
    vOffset.reset(-ptCamPos.x, 0.0f, -ptCamPos.z);
    m_aTR0[1].m_oR.vectorMult3x3(vOffset);
    float fAvance = fOffset*((float)Math.cos(0.017453292f*f)-1.0f);
    float fLateral = fOffset*(float)Math.sin(0.017453292f*f);
    m_aTR0[1].Translate(vOffset.x+fAvance, vOffset.y+fDeltaY, vOffset.z+fLateral);
    Vector3Pool.returnVector3(vOffset);
    m_aTR0[1].TransformWith(TRc_o);

    for(int i=0;i<2;i++){
      m_aTR0[i].CopyTo(m_aTR1[i]);
      m_aTR1[i].GlobalToLocal(m_aTR0[1]);
    }

    // fD equals minus fOffset, so their sum is zero and these evaluate to -fOffset and 0.
    float fAvance1 = (fOffset+fD)*(float)Math.cos(0.017453292f*f)-fOffset;
    float fLateral1 = (fOffset+fD)*(float)Math.sin(0.017453292f*f);

    // Each array is indexed by portal: portal 0 sits at the camera with no turn, and portal 1
    // carries the height shift and the clamped signed angle.
    float[] afAvance = {-m_oSweep.m_fRadiusOffset, fAvance1};
    float[] afLateral = {0.0f, fLateral1};
    float[] afAltura = {0.0f, fDeltaY};
    float[] afAnchura = {50.0f, 10.0f};
    float[] afAngulo = {0, fAngleSign*fAngleMod};
    
    Vector3 ptAvance = Vector3Pool.getVector3();
    Vector3 ptLateral = Vector3Pool.getVector3();
    Vector3 ptAltura = Vector3Pool.getVector3();
    Vector3 ptCenter = Vector3Pool.getVector3();
    Vector3 vDir = Vector3Pool.getVector3();
    Matrix4 oM = Matrix4Pool.getMatrix4();
    Matrix4 oR = Matrix4Pool.getMatrix4();
    
    for(int i=0; i<2; i++) {
      ptAvance.copy(vCamDir);
      ptAvance.scale(afAvance[i]);
      
      ptLateral.copy(vCamPerp);
      ptLateral.scale(afLateral[i]);

      ptAltura.copy(VectorMath.UNIT_Y);
      ptAltura.scale(afAltura[i]);

      ptCenter.reset(ptAvance.x + ptLateral.x + ptAltura.x,
          ptAvance.y + ptLateral.y + ptAltura.y,
          ptAvance.z + ptLateral.z + ptAltura.z);

      TRc_o.m_oM.vectorMult(ptCenter);

      vDir.copy(vCamDir);
      // The normal is the camera direction turned by the portal's negated angle about Y.
      oR.rotationY(-afAngulo[i]);
      oR.vectorMult3x3(vDir);
      TRc_o.m_oR.vectorMult3x3(vDir);
      
      m_aPortals[0][i].SetPortalCenter(ptCenter);
      m_aPortals[0][i].SetPortalNormal(vDir);
      m_aPortals[0][i].SetPortalWidth(afAnchura[i]);

      // Rear portals take the same centre and normal pulled back through the inverses of the full
      // and rotation-only matrices of m_aTR0[1].
      oM.copy(m_aTR0[1].m_oM);
      oM.inverse();
      oM.vectorMult(ptCenter);

      oR.copy(m_aTR0[1].m_oR);
      oR.inverse();
      oR.vectorMult(vDir);

      m_aPortals[1][i].m_nType = Portal.PORTAL_REAR;
      m_aPortals[1][i].SetPortalCenter(ptCenter);
      m_aPortals[1][i].SetPortalNormal(vDir);
      m_aPortals[1][i].SetPortalWidth(afAnchura[i]);
    }
    
    Vector3Pool.returnVector3(ptAvance);
    Vector3Pool.returnVector3(ptLateral);
    Vector3Pool.returnVector3(ptAltura);
    Vector3Pool.returnVector3(ptCenter);
    Vector3Pool.returnVector3(vDir);
    Matrix4Pool.returnMatrix4(oM);
    Matrix4Pool.returnMatrix4(oR);
    Vector3Pool.returnVector3(vCamPerp);

    m_fAngleBetweenPortalNormals = computeAngleBetweenPortalNormals();
    // Taken from the clamped input angle, so it can differ from the angle measured between the
    // portal normals.
    m_fRotationAngle = 0.017453292f*f; // f in degrees, converted to radians
    
    computeOverlapping();
  }
  
  public void FromTemplate(Template oTemplate) {
    // For example, a sweep height of 1364 gives factor 2, and the template is rescaled only when
    // the sweep FOV is exactly 50.
    float fFactor = m_oSweep.m_nHeight/682.0f;
    if(m_oSweep.m_fFOV==50.0f && fFactor!=1.0f)
      oTemplate = oTemplate.getClone(fFactor);
    
    Vector3 ptCamPos = m_aVoovios[0].m_ptCamPos;
    Vector3 vCamDir = m_aVoovios[0].m_vCamDir;

    Vector3 vCamPerp = Vector3Pool.getVector3();
    vCamDir.cross(VectorMath.UNIT_Y,vCamPerp);

    Transform TRc_o = new Transform();
    TRc_o.Translate(ptCamPos.x, 0.0f, ptCamPos.z);

    int i=0;

    // Slot 0 stays at Init; slot 1 needs m_aVoovios[1] and a template with at least two positions.
    for(; i<2; i++) {
      m_aTR0[i].Init();
      
      if(i > 0) {
        m_aTR0[i].Rotate(0, -oTemplate.m_aPositions[i].m_fAngulo, 0);
        
        Vector3 l_vCamPos = m_aVoovios[i].m_ptCamPos;
        Vector3 l_vDir = Vector3Pool.getVector3();
        l_vDir.reset(l_vCamPos.x, 0.0f, l_vCamPos.z);
        l_vDir.normalize();
        l_vDir.scale(oTemplate.m_aPositions[i].m_fOffset);
        
        Vector3 l_vOffset = Vector3Pool.getVector3();
        // The negated camera position, pushed radially by the template offset, is rotated so the
        // rotation pivots about that shifted point before the template translation is added.
        l_vOffset.reset(-l_vCamPos.x, 0.0f, -l_vCamPos.z);
        l_vOffset.add(l_vDir);
        m_aTR0[i].m_oR.vectorMult3x3(l_vOffset);

        m_aTR0[i].Translate(oTemplate.m_aPositions[i].m_fAvance+l_vOffset.x,
                            oTemplate.m_aPositions[i].m_fAltura+l_vOffset.y,
                            oTemplate.m_aPositions[i].m_fLateral+l_vOffset.z);

        m_aTR0[i].TransformWith(TRc_o);

        Vector3Pool.returnVector3(l_vDir);
        Vector3Pool.returnVector3(l_vOffset);
      }
    }

    for(i=0; i<2; i++){
      m_aTR0[i].CopyTo(m_aTR1[i]);
      m_aTR1[i].GlobalToLocal(m_aTR0[1]);
    }

    Vector3 ptAvance = Vector3Pool.getVector3();
    Vector3 ptLateral = Vector3Pool.getVector3();
    Vector3 ptAltura = Vector3Pool.getVector3();
    Vector3 ptCenter = Vector3Pool.getVector3();
    Vector3 vDir = Vector3Pool.getVector3();
    Matrix4 oM = Matrix4Pool.getMatrix4();
    Matrix4 oR = Matrix4Pool.getMatrix4();

    for(i=0; i<2; i++) {
      ptAvance.copy(vCamDir);
      ptAvance.scale(oTemplate.m_fAvance[i]);
      ptLateral.copy(vCamPerp);
      ptLateral.scale(oTemplate.m_fLateral[i]);
      ptAltura.copy(VectorMath.UNIT_Y);
      ptAltura.scale(oTemplate.m_fAltura[i]);

      ptCenter.reset(ptAvance.x + ptLateral.x + ptAltura.x,
                     ptAvance.y + ptLateral.y + ptAltura.y,
                     ptAvance.z + ptLateral.z + ptAltura.z);

      TRc_o.m_oM.vectorMult(ptCenter);

      // Front normals are the unrotated camera direction; only the rear copies pick up the inverse
      // rotation.
      vDir.copy(vCamDir);

      m_aPortals[0][i].SetPortalCenter(ptCenter);
      m_aPortals[0][i].SetPortalNormal(vDir);
      m_aPortals[0][i].SetPortalWidth(oTemplate.m_fAnchura[i]);

      oM.copy(m_aTR0[1].m_oM);
      oM.inverse();
      oM.vectorMult(ptCenter);

      oR.copy(m_aTR0[1].m_oR);
      oR.inverse();
      oR.vectorMult(vDir);

      m_aPortals[1][i].m_nType = Portal.PORTAL_REAR;
      m_aPortals[1][i].SetPortalCenter(ptCenter);
      m_aPortals[1][i].SetPortalNormal(vDir);
      m_aPortals[1][i].SetPortalWidth(oTemplate.m_fAnchura[i]);
    }

    Vector3Pool.returnVector3(ptAvance);
    Vector3Pool.returnVector3(ptLateral);
    Vector3Pool.returnVector3(ptAltura);
    Vector3Pool.returnVector3(ptCenter);
    Vector3Pool.returnVector3(vDir);
    Matrix4Pool.returnMatrix4(oM);
    Matrix4Pool.returnMatrix4(oR);
    Vector3Pool.returnVector3(vCamPerp);

    m_fAngleBetweenPortalNormals = computeAngleBetweenPortalNormals();
    m_fRotationAngle = m_fAngleBetweenPortalNormals;
    
    computeOverlapping();
  }

  /**
   * The turn direction is +1 or -1 from the rotation angle's sign. The overlap is the share of the
   * horizontal FOV left after the normals' angle, scaled by 1024 for landscape sweeps or 384
   * otherwise; if that share is two thirds, a landscape sweep gives about 682.7.
   */
  private void computeOverlapping() {
    if(m_fRotationAngle!=0) {
      m_fTurnDirection = m_fRotationAngle/Math.abs(m_fRotationAngle);
      
      Dordefen oDordefen = m_aVoovios[0];
      float fW2 = 0.5f*oDordefen.m_nWidth;
      float fd = oDordefen.m_fF+m_oSweep.m_fRadiusOffset;
      float fFovH = 2.0f*(float)Math.atan(fW2/fd);
      float fAngle = fFovH - Math.abs(m_fAngleBetweenPortalNormals);

      m_fOverlapping = (m_oSweep.m_nWidth>m_oSweep.m_nHeight?1024:384)*fAngle/fFovH;      
    } else {
      m_fTurnDirection = 0;
      m_fOverlapping = -1;
    }
  }
  
  /**
   * Only the x/z parts of the two portal-0 normals are compared, and a positive dotPerp makes the
   * result negative.
   */
  private float computeAngleBetweenPortalNormals() {
    Point vN0 = new Point(m_aPortals[0][0].m_vN.x, m_aPortals[0][0].m_vN.z);
    Point vN1 = new Point(m_aPortals[1][0].m_vN.x, m_aPortals[1][0].m_vN.z);

    float f = vN0.dotPerp(vN1)>0?-1.0f:1.0f;

    return vN0.getAngle(vN1)*f;
  }

  public float getAngleBetweenPortalNormals() {
    return m_fAngleBetweenPortalNormals;
  }
  
  /**
   * Exact float tests make isRotation and isTranslation always opposite, with any tiny nonzero
   * angle counting as rotation.
   */
  public boolean isRotation() {
    return m_fAngleBetweenPortalNormals!=0.0f;
  }
  
  public boolean isTranslation() {
    return m_fAngleBetweenPortalNormals==0.0f;
  }
  
  public float getRotationAngle() {
    return m_fRotationAngle;
  }
  
  public void setRotationAngle(float fAngle) {
    m_fRotationAngle = fAngle;
  }

  public float getWalkingSteps() {
    return m_fWalkingSteps;
  }
  
  public void setWalkingSteps(float fSteps) {
    m_fWalkingSteps = fSteps;
  }

  /**
   * The rear portal-1 centre goes to the camera's x/z position nudged by 0.1 in x at height 0; it
   * is set before vectorMult changes ptCenter in place into the front centre.
   */
  void TranslateRearPortalToDordefenOrigin() {
    Dordefen oDordefen = m_aVoovios[0];
    
    Vector3 ptCenter = Vector3Pool.getVector3();
    ptCenter.reset(oDordefen.m_ptCamPos.x+0.1f,0,oDordefen.m_ptCamPos.z);

    m_aPortals[1][1].SetPortalCenter(ptCenter);
    m_aTR0[1].m_oM.vectorMult(ptCenter);
    m_aPortals[0][1].SetPortalCenter(ptCenter);

    Vector3Pool.returnVector3(ptCenter);
  }
  
  void TranslateRearPortal(Portal ptPortal) {
    Dordefen oDordefen = m_aVoovios[0];
    
    // Acts only when the given portal reports that the segment from the camera to front portal 0's
    // centre crosses it; the rear portal 1 is then placed 0.2 units from that portal's centre back
    // toward the camera.
    if(ptPortal.TestGoAcross(oDordefen.m_ptCamPos, m_aPortals[0][0].m_ptCenter)) {
      Vector3 ptCenter = Vector3Pool.getVector3();
      Vector3 vDir = Vector3Pool.getVector3(); 

      vDir.copy(ptPortal.m_ptCenter);
      vDir.sub(oDordefen.m_ptCamPos);
      vDir.normalize();
      vDir.scale(0.2f);

      ptCenter.copy(ptPortal.m_ptCenter);
      ptCenter.sub(vDir);

      m_aPortals[1][1].SetPortalCenter(ptCenter);
      m_aTR0[1].m_oM.vectorMult(ptCenter);
      m_aPortals[0][1].SetPortalCenter(ptCenter);

      Vector3Pool.returnVector3(ptCenter);
      Vector3Pool.returnVector3(vDir); 
    }
  }
  
}

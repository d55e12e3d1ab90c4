package com.cyvolio.android.data.dataset;

/**
 * Plain holder for one game room's state. Setters store values without checks, so status codes,
 * section counts and player slots are only as valid as what the caller supplies.
 */
public class MajorDataSet{
	private short m_roomNo;	//게임방번호
	private byte _status; 		/*대국현황 정의 0 : 일반 01 : 예약 02 : 중계 03 : 막바지
												04 : 자리변경 05 : 자리변경중 06 : 로딩 07 : 게스트 입장 08 : 자리비움 09 : 회원투표
												10 : 경기장 정리중 11 : 경기장 이동 완료 12 : 계가
												13 : 입회자 입장 14 : 바둑방 입장,퇴장 이벤트 표시 방식 변경(설문조시) 15 : 대국신청*/

	private String _comment;
	private short _person;		//대국자수
	/**
	 * Stored as a byte, so a section count above 127 wraps to a negative number.
	 */
	private byte m_MaxSection;						//전체 수순
	private byte m_CurSection;		//현재 수순
	private short m_susun;
	/**
	 * Both player slots start null and stay null until set, so readers must check before use.
	 */
	private PlayerInfo _white=null;
	private PlayerInfo _black=null;
	
	public short get_roomNo()
	{
		return m_roomNo;
	}
	public String get_comment()
	{
		return _comment;
		
	}
	public byte get_status()
	{
		return _status;
		
	}
	public short get_person()
	{
		return _person;
		
	}
	public byte get_MaxSection()
	{
		return m_MaxSection;
		
	}
	public byte get_CurSection()
	{
		return m_CurSection;
		
	}
	public short get_susun()
	{
		return m_susun;
		
	}

	public PlayerInfo get_white()
	{
		return _white;
		
	}

	public PlayerInfo get_black()
	{
		return _black;
		
	}

	public void set_roomNo(short _roomNo)
	{
		this.m_roomNo = _roomNo;	
	}
	public void set_comment(String _comment)
	{
		this._comment = _comment;	
	}
	public void set_status(byte _status)
	{
		this._status = _status;	
	}
	public void set_person(short _person)
	{
		this._person = _person;	
	}
	public void set_MaxSection(byte _MaxSection)
	{
		this.m_MaxSection = _MaxSection;	
	}
	public void set_CurSection(byte _CurSection)
	{
		this.m_CurSection = _CurSection;
	}
	
	public void set_susun(short _susun)
	{
		this.m_susun = _susun;
	}
	public void set_white(PlayerInfo _white)
	{
		this._white = _white;
	}
	public void set_black(PlayerInfo _black)
	{
		this._black = _black;
	}


}
